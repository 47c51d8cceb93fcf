package normelix.ea.individual;

/**
 * This class holds all information needed and provides methods to handle
 * interface informations.
 *
 */
public class IndividualIntListInt
	extends IndividualIntListAbstract
	implements FitnessIntInterface {
	// -- protected data fields --
	protected int fitness;
	
	// -- constructors --
	public IndividualIntListInt(int size) {
		super(size);
	}
	
	public IndividualIntListInt(IndividualIntListInt ind) {
		super(ind);
		// -- initialize data fields --
		this.setFitnessInt(ind.getFitnessInt());
	}
	
	// -- overloaded methoden --
	public Object clone() {
		return new IndividualIntListInt(this);
	}
	
	public int getFitnessInt() {
		return fitness;
	}
	
	public int setFitnessInt(int value) {
		fitness = value;
		return getFitnessInt();
	}
	
	/**
	 * Verifies if all data fields have the same value.
	 * @param o			The instance whose fields should be compared.
	 * @return boolean	false if received object hasn't got same
	 *					data fields values as the receiving one.
	 */
	public boolean equals(Object o) {
		IndividualIntListInt ind;
		
		if(!(o instanceof IndividualIntListInt)) return false;
		if(!super.equals(o)) return false;
		ind = (IndividualIntListInt)o;
		// The fitness is compared only after the data values already match.
		if(this.getFitnessInt() != ind.getFitnessInt()) return false;
		return true;
	}
	
	/**
	 * Builds a string representation of all data fields.
	 *
	 * @return String	built string representation
	 */
	public String toString() {
		// The integer fitness is appended after a colon, e.g. "{1, 2}: 5".
		return super.toString() +
			": " + this.getFitnessInt();
	}
	
}
