package normelix.ea.individual;

/**
 * The abstract class holds all information needed and provides methods to handle
 * interface informations.
 *
 */
public abstract class IndividualIntListAbstract
extends IndividualListAbstract
implements DataIntListInterface {

	/**
	 * Clones the individual; public, as the data interface requires.
	 */
	public abstract Object clone();

	// -- constructors --
	/**
	 * This is the constructor for all inherited classes.
	 */
	public IndividualIntListAbstract(int size) {
		super(size);
	}
	
	/**
	 * This constructor provides the functionality for making a deep copy
	 * of the presented <i>ind</i> object.
	 *
	 * @param ind		Instance of the object from which data will be copied
	 *					into the new one.
	 */
	public IndividualIntListAbstract(IndividualIntListAbstract ind) {
		super(ind);
		// -- initialize data fields --
		for(int cntr=0; cntr<ind.sizeData(); cntr++) {
			addDataInt(ind.getDataInt(cntr));
		}
	}
	
	// -- inherited methods --
	
	/**
	 * This method adds a new value to the internal data structure.
	 * @param value		Value for data.
	 */
	public void addDataInt(int value) {
		data.add(new Integer(value));
	}
	
	/**
	 * This method adds a new value to the internal data structure.
	 * @param index		Index at which the new data should be inserted.
	 * @param value		Value for data.
	 */
	public void addDataInt(int index, int value) {
		data.add(index, new Integer(value));
	}
	
	/**
	 * This method returns the value corresponding to the given <i>index</i>.
	 *
	 * @param index		index of the needed value
	 * @return			value of <i>data[index]</i>.
	 */
	public int getDataInt(int index) {
		// The cast expects every element in data to be an Integer; any other type throws
		// ClassCastException.
		return ((Integer)data.get(index)).intValue();
	}
	
	/**
	 * This method returns the value corresponding to the given <i>index</i>
	 * and removes it from the internal structure.
	 *
	 * @param index		index of the needed value
	 * @return			value of <i>data[index]</i>.
	 */
	public int removeDataInt(int index) {
		// Removing shifts every later element one index to the left.
		return ((Integer)data.remove(index)).intValue();
	}
	
	/**
	 * This method sets the value of the given <i>index</i> position.
	 *
	 * @param index		index to which the value has to be assigned
	 * @param value		the value to assign
	 * @return			previous value of <i>data[index]</i>.
	 */
	public int setDataInt(int index, int value) {
		// List.set returns the element it replaced, so this yields the old value and not the new
		// one.
		return ((Integer)data.set(index, new Integer(value))).intValue();
	}
	
	/**
	 * This method returns the content of the internal data structure as an
	 * int array. Only int values are allowed.
	 * @return int[]		Internal data values.
	 */
	public int[] toIntArrayData() {
		int[] tmp;
		
		tmp = new int[this.sizeData()];
		for(int cntr=0; cntr<this.sizeData(); cntr++) {
			tmp[cntr] = getDataInt(cntr);
		}
		return tmp;
	}
	
	/**
	 * Gets values from an array and puts it into the internal data structure.
	 * Assertion error will be thrown if internal data array hasn't got the
	 * correct number of elements.
	 *
	 * @param values	int array with value elements.
	 */
	public void fromIntArrayData(int[] values) {
		// The length check runs only when assertions are enabled; a longer array then throws
		// IndexOutOfBoundsException, and a shorter one leaves the trailing elements unchanged.
		assert(values.length == this.sizeData())
			: "Array has not the correct number of elements!";
		for(int cntr=0; cntr<values.length; cntr++) {
			setDataInt(cntr, values[cntr]);
		}
	}
	
	/**
	 * Verifies if all data fields have the same value.
	 * @param o			The instance whose fields should be compared.
	 * @return boolean	false if received object hasn't got same
	 *					data fields values as the receiving one.
	 */
	public boolean equals(Object o) {
		IndividualIntListAbstract ind;
		
		// super.equals is not called here, so fields held by the parent are left out of the
		// comparison.
		if(!(o instanceof IndividualIntListAbstract)) return false;
		ind = (IndividualIntListAbstract)o;
		if(this.sizeData() != ind.sizeData()) return false;
		for(int cntr=0; cntr<this.sizeData(); cntr++) {
			if(this.getDataInt(cntr) != ind.getDataInt(cntr)) return false;
		}
		return true;
	}
	
	/**
	 * Builds a string representation of all data fields.
	 *
	 * @return String	built string representation
	 */
	public String toString() {
		String out;
		
		out = "" + super.toString() + "{";
		for(int cntr=0; cntr<this.sizeData(); cntr++) {
			out += "" + this.getDataInt(cntr);
			if(cntr<this.sizeData()-1) out += ", ";
		}
		out += "}";
		return out;
	}
	
}
