package normelix.ea.individual;

/**
 * This class holds all information needed and provides methods to handle
 * interface informations.
 *
 */
public class IndividualIntListDouble
	extends IndividualIntListAbstract
	implements FitnessDoubleInterface {
	// -- protected data fields --
	protected double fitness;
	
	// -- constructors --
	public IndividualIntListDouble(int size) {
		super(size);
	}
	
	public IndividualIntListDouble(IndividualIntListDouble ind) {
		super(ind);
		// -- initialize data fields --
		this.setFitnessDouble(ind.getFitnessDouble());
	}
	
	// -- overloaded methoden --
	public Object clone() {
		return new IndividualIntListDouble(this);
	}
	
	public double getFitnessDouble() {
		return fitness;
	}
	
	public double setFitnessDouble(double value) {
		fitness = value;
		return getFitnessDouble();
	}
	
	/**
	 * Verifies if all data fields have the same value.
	 * @param o			The instance whose fields should be compared.
	 * @return boolean	false if received object hasn't got same
	 *					data fields values as the receiving one.
	 */
	public boolean equals(Object o) {
		IndividualIntListDouble ind;
		
		if(!(o instanceof IndividualIntListDouble)) return false;
		if(!super.equals(o)) return false;
		ind = (IndividualIntListDouble)o;
		// The values are compared with !=, so NaN fitness never equals itself, while 0.0 and -0.0
		// count as equal.
		if(this.getFitnessDouble() != ind.getFitnessDouble()) return false;
		return true;
	}
	
	/**
	 * Builds a string representation of all data fields.
	 *
	 * @return String	built string representation
	 */
	public String toString() {
		// The fitness is appended after a colon, e.g. "{1, 2}: 0.5".
		return super.toString() +
			": " + this.getFitnessDouble();
	}
	
}
