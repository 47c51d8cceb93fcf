package normelix.ea.individual;

import java.util.ArrayList;
import java.util.List;

/**
	This class represents an individual that can store single int value fitness 
	and it can store a solution. It inherrent IndividualIntListInt fully and adds 
	support for the solution.

*/
public class IndividualIntListSolutionInt 
	extends IndividualIntListInt
	implements DataSolutionInterface {
	// --------------------------------------------------------------------------
	// Class attributes
	// 
	// --------------------------------------------------------------------------
	
	/**
		This the array of solutions for the data.
	*/
	protected List solution;
	

	// --------------------------------------------------------------------------
	// Constructor method
	// 
	// --------------------------------------------------------------------------
	/**
		Standard constructor method. This initialises the internal array to the 
		specified size
		
		@param size this is the size of the arrays for the solution and the 
		individual.
	*/
	public IndividualIntListSolutionInt(int size){
		// The solution list gets the same starting capacity as the data list. Its capacity is not
		// its size, so sizeSolution() is 0 until elements are added.
		super(size);
		this.solution = new ArrayList(size);
	}
	
	/**
		Copy constructor method. This method creates a new copy of the 
		specified object;
		
		@param ind the object to copy.
	*/
	public IndividualIntListSolutionInt(IndividualIntListSolutionInt ind){
		super(ind);
		
		// The new list is presized to the source's solution length. The loop then copies element
		// by element rather than sharing the source list.
		this.solution = new ArrayList(ind.sizeSolution());
		for(int cntr = 0; cntr < ind.sizeSolution(); cntr++){
			this.solution.add(new Integer(ind.getSolutionInt(cntr)));
		}
	}
	

	// --------------------------------------------------------------------------
	// Cloning method
	// 
	// --------------------------------------------------------------------------
	/**
		Creates a deep copy of the specifed object.
		@return a deep copy of the object.
	*/
	public Object clone(){
		return new IndividualIntListSolutionInt(this);
	}
	

	// --------------------------------------------------------------------------
	// Solution methods
	// 
	// --------------------------------------------------------------------------
	/**
		This method accesses the solution element as the specified index.
		
		@param index the index of the element.
		
		@return the value of the solution at the specified index.
	*/
	public int getSolutionInt(int index){
		return ((Integer)this.solution.get(index)).intValue();
	}
	
	/**
		This methods sets the solution at the specified index to the specified value.
		
		@param index the index of the element to be set.
		@param value the value to set the element to.
		
		@return the value the data is set to.
	*/
	public int setSolutionInt(int index, int value){
		return ((Integer)this.solution.set(index, new Integer(value))).intValue(); 
	}
	
	/**
		This method returns a list containing the values of the solution.
		
		@return a List containing the solution values.
	*/
	public java.util.List toListSolution(){
		// The internal list itself is returned, so changes made by the caller are seen by this
		// individual.
		return this.solution;
	}
	
	/**
		This method converts the internal solution into an integer array.
		
		@return an array of integers containing the values for the solution.
	*/
	public int[] toIntArraySolution(){
		// The array length is the solution size at the time of the call, so an empty solution
		// gives an empty array.
		int[] tmp = new int[this.sizeSolution()];
		
		for(int cntr = 0; cntr < this.sizeSolution(); cntr++){
			tmp[cntr] = this.getSolutionInt(cntr);
		}
		
		return tmp;
	}
	
	/**
		This method converts an integer array into values for the individuals 
		internal solution.
		
		@param values an array containing values
	*/
	public void fromIntArraySolution(int[] values){
		// The length check only runs when assertions are enabled. Without it, a shorter array sets
		// only a prefix, and a longer one fails at the first index past the end.
		assert values.length == this.sizeSolution() 
			: "Array has not the correct number of elements!";
			
		for(int cntr = 0; cntr < values.length; cntr++){
			this.setSolutionInt(cntr, values[cntr]);
		}
	}
	
	/**
		Returns the number of elements in the solution.
		
		@return the size of the solution.
	*/
	public int sizeSolution(){
		return this.solution.size();
	}
	

	// --------------------------------------------------------------------------
	// To string method
	// 
	// --------------------------------------------------------------------------
	/**
		Determines if the two object are equals.
		
		@param other the object to compare this object to.
		
		@return true if the objects are equals, false otherwise.
	*/
	public boolean equals(Object other){
		// The instanceof check rejects null and other types before the superclass comparison and
		// the cast.
		if (!(other instanceof IndividualIntListSolutionInt)){
			return false;
		}
		
		if (!super.equals(other)){
			return false;
		}
		
		IndividualIntListSolutionInt ind = (IndividualIntListSolutionInt) other;
		// The superclass check runs first, before any element is compared.
		if (this.sizeSolution() != ind.sizeSolution()){
			return false;
		}
		for(int cntr = 0; cntr < this.sizeSolution(); cntr++){
			if (this.getSolutionInt(cntr) != ind.getSolutionInt(cntr)){
				return false;
			}
		}
		
		return true;
	}
	
	/**
	  Used for printing out the data contained in the object in an readable 
	  way.
	*/
	public String toString(){
		String out = super.toString();
		
		// The output is appended to the superclass text, for example ", {3, 0, 2}".
		out = out + ", {";
		
		for(int cntr = 0; cntr < this.sizeSolution(); cntr++){
			out = out + this.getSolutionInt(cntr);
			if (cntr < this.sizeSolution()-1){
				out = out + ", ";
			}
		}
		out = out + "}";
		
		return out;
	}
	
}
