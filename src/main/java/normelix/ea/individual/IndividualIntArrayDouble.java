package normelix.ea.individual;

/**
 * The IntArrayDouble is the Individual class for all different kind of CSP
 * problems. It supports as fitness a single double value.
 */
public class IndividualIntArrayDouble extends IndividualIntArrayAbstract implements FitnessDoubleInterface {

	/**
	 * This double hides the Object fitness field of IndividualAbstract.
	 */
	protected double fitness;

	/**
	 * Since the base class requires a certain length for the array containing the
	 * data, the length parameter must be passed on to the base class.
	 *
	 * @param length The length of the field data which will hold the data of this
	 *            individual.
	 */
	public IndividualIntArrayDouble(int length) {
		super(length);
	}

	/**
	 * Enhanced superclass clone() method allowing for very fast handling
	 *
	 * @param ind The IndividualIntArrayDouble object to clone.
	 */
	public IndividualIntArrayDouble(IndividualIntArrayDouble ind) {
		// The array copy and the new ID come from the superclass.
		super(ind);
		this.setFitnessDouble(ind.getFitnessDouble());
	}

	/**
	 * Enhanced superclass clone() method allowing for very fast handling.
	 * like clone() with polymorphism
	 *
	 * @return A clone of this Individual.
	 */
	public Object clone() {
		return new IndividualIntArrayDouble(this);
	}

	/**
	 * Returns the double fitness value of the individual.
	 *
	 * @return The double fitness value of the individual.
	 */
	public double getFitnessDouble() {
		return (fitness);
	}

	/**
	 * Sets fitness value of the individual.
	 *
         * @param value The double fitness value.
	 * @return The current double fitness value.
	 */
	public double setFitnessDouble(double value) {
		fitness = value;
		return getFitnessDouble();
	}

	/**
	 * Two IndividualIntArrayDouble objects are considered equal if both - the array data AND the
	 * fitness doubles are equal.
	 *
	 * @param obj The individual to compare with
	 * @return Whether the two objects are equal or not.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof IndividualIntArrayDouble))
			return false;
		if (!super.equals(obj))
			return false;
		IndividualIntArrayDouble ind = (IndividualIntArrayDouble) obj;
		// Uses exact == on doubles, so NaN fitness never compares equal and 0.0 equals -0.0.
		if (this.getFitnessDouble() != ind.getFitnessDouble())
			return false;
		return true;
	}

	public String toString() {
		// Output has the form " id(parentId), {data}: fitness".
		return (super.toString() + ": " + getFitnessDouble());
	}
}
