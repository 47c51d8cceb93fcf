package normelix.ea.individual;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holds all information needed and provides methods to handle
 * interface informations.
 *
 */
public class IndividualIntArraySolutionInt
extends IndividualIntArrayInt
implements DataSolutionInterface {
	// -- protected data fields --
	
	protected int[] solution;
	
	// -- constructors --
	/**
	 * This is the constructor for all inherited classes.
	 */
	public IndividualIntArraySolutionInt(int size) {
		super(size);
		// -- initialize data fields --
		solution = new int[size];
	}
	
	/**
	 * This constructor provides the functionality for making a deep copy
	 * of the presented <i>ind</i> object.
	 *
	 * @param ind		Instance of the object from which data will be copied
	 *					into the new one.
	 */
	public IndividualIntArraySolutionInt(IndividualIntArraySolutionInt ind) {
		super(ind);
		// -- initialize data fields --
		this.solution = new int[ind.sizeSolution()];
		// Copying element by element gives the copy its own solution array, separate from the
		// source.
		for(int cntr=0; cntr<ind.sizeSolution(); cntr++) {
			setSolutionInt(cntr, ind.getSolutionInt(cntr));
		}
	}
	
	// -- inherited methods --
	
	/**
	 * Creates a new object, which is a "deep copy" of the received one.
	 *
	 * @return Object	Deep copy of the input object.
	 */
	public Object clone() {
		return new IndividualIntArraySolutionInt(this);
	}
	
	/**
	 * This method returns the value of <i>solution</i>.
	 *
	 * @param index		the array position from which you want to get the value.
	 * @return			value of <i>solution</i>.
	 */
	public int getSolutionInt(int index) {
		return solution[index];
	}
	
	/**
	 * This method sets the value of <i>solution</i>.
	 *
	 * @param index		the array position where you want to set the value.
	 * @param value		is used to set <i>solution</i>.
	 * @return			value of <i>solution</i>.
	 */
	public int setSolutionInt(int index, int value) {
		solution[index] = value;
		return solution[index];
	}
	
	/**
	 * This method returns the content of the internal data structure as a List. They
	 * usually are cloned.
	 * @return List		Internal data values.
	 */
	public List toListSolution() {
		List tmp;
		
		tmp = new ArrayList();
		for(int cntr=0; cntr<this.sizeSolution(); cntr++) {
			// Each value is boxed into a new list, so changing the list never changes solution.
			tmp.add(new Integer(solution[cntr]));
		}
		return tmp;
	}
	
	/**
	 * Gets all data field values in an array structure.
	 * @return int[]	Data field values array.
	 */
	public int[] toIntArraySolution() {
		// This returns the internal array itself, so any write to it changes this individual
		// directly.
		return solution;
	}
	
	/**
	 * Gets values from an array and puts it into the internal data structure.
	 * Assertion error will be thrown if internal data array hasn't got the
	 * correct number of elements.
	 * @param values	Array with value elements.
	 */
	public void fromIntArraySolution(int[] values) {
		// The length check runs only when assertions are enabled; without them a longer array
		// throws ArrayIndexOutOfBoundsException, and a shorter one leaves the remaining positions
		// unchanged.
		assert(values.length == this.sizeSolution())
			: "Array has not the correct number of elements!";
		for(int cntr=0; cntr<values.length; cntr++) {
			setSolutionInt(cntr, values[cntr]);
		}
	}
	
	/**
	 * Gets the number of currently used data fields. This value can be different
	 * then the number of provided/or needed data fields.
	 * @return int		Number of used data fields.
	 */
	public int sizeSolution() {
		return solution.length;
	}
	
	/**
	 * Verifies if all data fields have the same value.
	 * @param o			The instance whose fields should be compared.
	 * @return boolean	false if received object hasn't got same
	 *					data fields values as the receiving one.
	 */
	public boolean equals(Object o) {
		IndividualIntArraySolutionInt ind;
		
		if(!(o instanceof IndividualIntArraySolutionInt)) return false;
		if(!super.equals(o)) return false;
		ind = (IndividualIntArraySolutionInt)o;
		if(this.sizeSolution() != ind.sizeSolution()) return false;
		for(int cntr=0; cntr<this.sizeSolution(); cntr++) {
			if(this.getSolutionInt(cntr) != ind.getSolutionInt(cntr)) return false;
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
		
		out = "" + super.toString() + ", {";
		for(int cntr=0; cntr<this.sizeSolution(); cntr++) {
			out += "" + this.getSolutionInt(cntr);
			if(cntr<this.sizeSolution()-1) out += ", ";
		}
		out += "}";
		return out;
	}
	
}
