package normelix.ea.individual;

/**
 * The IntArrayDoubleConflicts is to handle fitness double and an sub
 * value conflicts.
 */
public class IndividualIntArrayDoubleConflicts extends IndividualIntArrayDouble implements FitnessConflictsInterface {

	/**
	 * A count kept next to the double fitness; it is compared in equals and shown in toString.
	 */
	protected int conflicts;

	/**
	 * Since the base class requires a certain length for the array containing the
	 * data, the length parameter must be passed on to the base class.
	 *
	 * @param length The length of the field data which will hold the data of this
	 *            individual.
	 */
	public IndividualIntArrayDoubleConflicts(int length) {
		super(length);
	}

	/**
	 * Enhanced superclass clone() method allowing for very fast handling
	 *
	 * @param ind The IndividualIntArrayDoubleConflicts object to clone.
	 */
	public IndividualIntArrayDoubleConflicts(IndividualIntArrayDoubleConflicts ind) {
		super(ind);
		// The array and fitness are copied by the superclass constructor first.
		this.setConflictsInt(ind.getConflictsInt());
	}

	/**
	 * Enhanced superclass clone() method allowing for very fast handling.
	 * like clone() with polymorphism
	 *
	 * @return A clone of this Individual.
	 */
	public Object clone() {
		return new IndividualIntArrayDoubleConflicts(this);
	}

	/**
	 * Returns the conflicts value of the individual.
	 *
	 * @return The conflicts value of the individual.
	 */
	public int getConflictsInt() {
		return (conflicts);
	}

	/**
	 * Sets the conflicts value of the individual.
	 *
	 * @param value The conflicts value of the individual.
	 * @return The current conflicts value of the individual.
	 */
	public int setConflictsInt(int value) {
		conflicts = value;
		return getConflictsInt();
	}

	/**
	 * Two IndividualIntArrayDoubleConflicts objects are considered equal if the array data,
	 * the fitness AND the conflicts are equal.
	 *
	 * @param obj The individual to compare with
	 * @return Whether the two objects are equal or not.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof IndividualIntArrayDoubleConflicts))
			return false;
		// The superclass checks the array data and the fitness first.
		if (!super.equals(obj))
			return false;
		IndividualIntArrayDoubleConflicts ind = (IndividualIntArrayDoubleConflicts) obj;
		if (this.getConflictsInt() != ind.getConflictsInt())
			return false;
		return true;
	}

	public String toString() {
		// Output appends "(conflicts)" after the fitness.
		return (super.toString() + "(" + getConflictsInt() + ")");
	}

}
