package normelix.ea.individual;

/**
	This class represents an individual that can store the number of conflicts 
	and a single solution. It inherrent IndividualIntListSolutionInt and adds 
	support for the conflicts.
*/
public class IndividualIntListSolutionConflicts 
	extends IndividualIntListSolutionInt
	implements FitnessConflictsInterface {
	// --------------------------------------------------------------------------
	// Class attributes
	//
	// --------------------------------------------------------------------------
	
	/**
		The number of conflicts.
	*/
	protected int conflicts;
	
	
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
	public IndividualIntListSolutionConflicts(int size){
		// Both the data list and the solution list start empty, with the capacity given by size.
		// The conflict count starts at the Java default of 0.
		super(size);
	}
	
	/**
		Copy constructor method. This method creates a new copy of the 
		specified object;
		
		@param ind the object to copy.
	*/
	public IndividualIntListSolutionConflicts(IndividualIntListSolutionConflicts ind){
		super(ind);
		// The conflict count is copied after the superclass has copied the data and solution, so
		// the clone matches the original field for field.
		this.setConflictsInt(ind.getConflictsInt());
	}
	
	
	// --------------------------------------------------------------------------
	// Cloning method
	//
	// --------------------------------------------------------------------------
	public Object clone(){
		// The result is built by the copy constructor, so clone keeps the runtime type and the
		// conflict count.
		return new IndividualIntListSolutionConflicts(this);
	}
	
	
	// --------------------------------------------------------------------------
	// Conflicts methods
	//
	// --------------------------------------------------------------------------
	/**
		Accesses the number of conflicts.
		
		@return the number of conflicts.
	*/
	public int getConflictsInt(){
		return this.conflicts;
	}
	
	/**
		Sets the number of conflicts to the specified number.
		
		@param value the number of conflicts to be set.
		
		@return the number of conflicts set in the object.
	*/
	public int setConflictsInt(int value){
		this.conflicts = value;
		
		return this.conflicts;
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
		// The type is checked first, so the cast below cannot throw ClassCastException. A
		// superclass instance with equal fields is still not equal.
		if (!(other instanceof IndividualIntListSolutionConflicts)){
			return false;
		}
		if (!super.equals(other)){
			return false;
		}
		
		IndividualIntListSolutionConflicts ind = (IndividualIntListSolutionConflicts) other;
		// Two individuals with the same data, solution and fitness still differ if their conflict
		// counts differ.
		if (this.getConflictsInt() != ind.getConflictsInt()){
			return false;
		}
		
		return true;
	}
	
	
	/**
	  Used for printing out the information contained in the object while being 
	  used by other programs in an readable way.
	*/
	public String toString(){
		String out = super.toString();
		
		// The conflict count goes after the superclass text, separated by ": ", for example
		// "...{1, 2}: 3".
		out = out + ": " + this.getConflictsInt();
		
		return out;
	}
}
