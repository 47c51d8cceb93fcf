package normelix.ea.individual;

/**
 * The IntArrayIntConflicts is to handle integer and an sub value conflicts.
 */
public class IndividualIntArrayIntConflicts extends IndividualIntArrayInt implements FitnessConflictsInterface {

	/**
	 * A count kept next to the int fitness.
	 */
	protected int conflicts;

	/**
	 * Since the base class requires a certain length for the array containing the
	 * data, the length parameter must be passed on to the base class.
	 *
	 * @param length The length of the field data which will hold the data of this
	 *            individual.
	 */
	public IndividualIntArrayIntConflicts(int length) {
		super(length);
	}

	/**
	 * Enhanced superclass clone() method allowing for very fast handling
	 *
	 * @param ind The IndividualIntArrayIntConflicts object to clone.
	 */
	public IndividualIntArrayIntConflicts(IndividualIntArrayIntConflicts ind) {
		super(ind);
		// The data and fitness are copied by the superclass constructor.
		this.setConflictsInt(ind.getConflictsInt());
	}

	/**
	 * Enhanced superclass clone() method allowing for very fast handling.
	 * like clone() with polymorphism
	 *
	 * @return A clone of this Individual.
	 */
	public Object clone() {
		return new IndividualIntArrayIntConflicts(this);
	}

	/**
	 * Returns the conflict value of the individual.
	 *
	 * @return The conflict value of the individual.
	 */
	public int getConflictsInt() {
		return conflicts;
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
	 * Two IndividualIntArrayIntConflicts objects are considered equal if the array data,
	 * the fitness ints AND the conflicts are equal.
	 *
	 * @param obj The individual to compare with
	 * @return Whether the two objects are equal or not.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof IndividualIntArrayIntConflicts))
			return false;
		// The superclass checks the array data and the fitness.
		if (!super.equals(obj))
			return false;
		IndividualIntArrayIntConflicts ind = (IndividualIntArrayIntConflicts) obj;
		if (this.getConflictsInt() != ind.getConflictsInt())
			return false;
		return true;
	}

	public String toString() {
		// Output appends "(conflicts)" after the fitness.
		return (super.toString() + "(" + getConflictsInt() + ")");
	}

}
