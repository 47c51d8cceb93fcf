package normelix.ea.individual;

/**
 * This class holds all information needed and provides methods to handle
 * interface informations.
 *
 */
public class IndividualIntArraySolutionConflicts
extends IndividualIntArraySolutionInt
implements FitnessConflictsInterface {
	// -- protected data fields --
	
	protected int conflicts;
	
	// -- constructors --
	/**
	 * This is the constructor for all inherited classes.
	 */
	public IndividualIntArraySolutionConflicts(int size) {
		super(size);
	}
	
	/**
	 * This constructor provides the functionality for making a deep copy
	 * of the presented <i>ind</i> object.
	 *
	 * @param ind		Instance of the object from which data will be copied
	 *					into the new one.
	 */
	public IndividualIntArraySolutionConflicts(IndividualIntArraySolutionConflicts ind) {
		super(ind);
		// conflicts is the only field added here; every other field is copied by the parent
		// constructor.
		this.setConflictsInt(ind.getConflictsInt());
	}
	
	// -- inherited methods --
	
	/**
	 * Creates a new object, which is a "deep copy" of the received one.
	 *
	 * @return Object	Deep copy of the input object.
	 */
	public Object clone() {
		return new IndividualIntArraySolutionConflicts(this);
	}
	
	/**
	 * This method returns the value of <i>conflicts</i>.
	 *
	 * @see				normelix.ea.individual.FitnessConflictsInterface#getConflictsInt()
	 * @return			value of <i>conflicts</i>.
	 */
	public int getConflictsInt() {
		return conflicts;
	}
	
	/**
	 * This method sets the value of <i>conflicts</i>.
	 *
	 * @see				normelix.ea.individual.FitnessConflictsInterface#setConflictsInt(int)
	 * @param value		is used to set <i>conflicts</i>.
	 * @return			value of <i>conflicts</i>.
	 */
	public int setConflictsInt(int value) {
		conflicts = value;
		return conflicts;
	}
	
	/**
	 * Verifies if all data fields have the same value.
	 * @param o			The instance whose fields should be compared.
	 * @return boolean	false if received object hasn't got same
	 *					data fields values as the receiving one.
	 */
	public boolean equals(Object o) {
		IndividualIntArraySolutionConflicts ind;
		
		// Any non-matching type, null included, gives false before super.equals is called.
		if(!(o instanceof IndividualIntArraySolutionConflicts)) return false;
		if(!super.equals(o)) return false;
		ind = (IndividualIntArraySolutionConflicts)o;
		// conflicts is compared only after the parent fields already match.
		if(this.getConflictsInt() != ind.getConflictsInt()) return false;
		return true;
	}
	
	/**
	 * Builds a string representation of all data fields.
	 *
	 * @return String	built string representation
	 */
	public String toString() {
		// The conflicts count is appended after a colon, e.g. "...: 4".
		return super.toString() +
			": " + this.getConflictsInt();
	}
	
}
