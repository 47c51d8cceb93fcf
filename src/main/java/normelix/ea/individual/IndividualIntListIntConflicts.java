package normelix.ea.individual;

/**
 * This class holds all information needed and provides methods to handle
 * interface informations.
 *
 */
public class IndividualIntListIntConflicts
	extends IndividualIntListInt
	implements FitnessConflictsInterface {
	// -- protected data fields --
	
	protected int conflicts;
	
	// -- constructors --
	
	/**
	 * This is the constructor for all inherited classes.
	 */
	public IndividualIntListIntConflicts(int size) {
		super(size);
	}
	
	/**
	 * This constructor provides the functionality for making a deep copy
	 * of the presented <i>ind</i> object.
	 *
	 * @param ind		Instance of the object from which data will be copied
	 *					into the new one.
	 */
	public IndividualIntListIntConflicts(IndividualIntListIntConflicts ind) {
		super(ind);
		// conflicts is the only field added here; data and fitness are copied by the parent
		// constructors.
		this.setConflictsInt(ind.getConflictsInt());
	}
	
	// -- inherited methods --
	public Object clone() {
		return new IndividualIntListIntConflicts(this);
	}
	
	public int getConflictsInt() {
		return conflicts;
	}
	
	public int setConflictsInt(int value) {
		conflicts = value;
		return getConflictsInt();
	}
	
	/**
	 * Verifies if all data fields have the same value.
	 * @param o			The instance whose fields should be compared.
	 * @return boolean	false if received object hasn't got same
	 *					data fields values as the receiving one.
	 */
	public boolean equals(Object o) {
		IndividualIntListIntConflicts ind;
		
		// Any non-matching type, null included, gives false.
		if(!(o instanceof IndividualIntListIntConflicts)) return false;
		if(!super.equals(o)) return false;
		ind = (IndividualIntListIntConflicts)o;
		// conflicts is compared only after the data and the integer fitness already match.
		if(this.getConflictsInt() != ind.getConflictsInt()) return false;
		return true;
	}
	
	/**
	 * Builds a string representation of all data fields.
	 *
	 * @return String	built string representation
	 */
	public String toString() {
		// The conflicts count is shown in parentheses after the fitness, e.g. "...: 5(2)".
		return super.toString() +
			"(" + this.getConflictsInt() + ")";
	}
	
}
