package normelix.ea.individual;

/**
	This class implments the methods to support the storage of the list of  
	lists inside the individual. Furthermore, it also supports the single 
	psotive integer fitness that reprsents the number of conflicts.
*/
public class IndividualListListInt
	extends IndividualListListAbstract
	implements FitnessIntInterface {
	// --------------------------------------------------------------------------
	// Class attributes
	//
	// --------------------------------------------------------------------------
	
	/**
		This is the fitness of the individual. It stores the number of conflicts.
	*/
	protected int fitness;
	
	// --------------------------------------------------------------------------
	// Constructor methods
	// 
	// --------------------------------------------------------------------------
	/**
		Standard constructor method. This initialises the internal list list to the 
		specified size
		
		@param size this is the size of the lists of lists the individual.
	*/
	public IndividualListListInt(int size){
		// The fitness starts at the Java default of 0 until it is set.
		super(size);
	}
	
	/**
		Copy constructor method. This method creates a new copy of the 
		specified object.
		
		@param ind the object to copy.
	*/
	public IndividualListListInt(IndividualListListInt ind){
		super(ind);
		
		// The fitness is copied after the superclass has copied the list of lists.
		this.setFitnessInt(ind.getFitnessInt());
	}
	
	
	// --------------------------------------------------------------------------
	// Cloning method
	// 
	// --------------------------------------------------------------------------
	/**
		Clones the individual.
		
		@return a deep copy of the individual.
	*/
	public Object clone(){
		// The copy constructor is used, so the clone has copies of the inner lists and the same
		// fitness.
		return new IndividualListListInt(this);
	}
	
	// --------------------------------------------------------------------------
	// Fitness methods
	// 
	// --------------------------------------------------------------------------
	/**
		Accesses the fitness from the interanl storage.
		
		@return the fitness.
	*/
	public int getFitnessInt(){
		return this.fitness;
	}
	
	/**
		Sets the fitness to the specified int value.
		
		@param value the value to set the fitness to.
		
		@return the value of the fitness that has been set.
	*/
	public int setFitnessInt(int value){
		this.fitness = value;
		// The stored value is returned through the getter, so it always equals the argument.
		return this.getFitnessInt();
	}
	
	
	// --------------------------------------------------------------------------
	// To string method
	// 
	// --------------------------------------------------------------------------
	
	/**
		Checks to see if the two objects are the same. This will check to ensure 
		the two object have the same number of lists, and the same number of 
		integers in each list. Furthermore, it will check to ensure that each 
		intege is the same. Finally, it checks to ensure the fitness are the 
		same.
		
		@return true if they have same number of lists, same number of values 
		and the same values and same fitness, false otherwise.
	*/
	public boolean equals(Object other){
		// The type is checked here before super.equals, so a plain list-of-lists individual never
		// equals this type.
		if (! (other instanceof IndividualListListInt)){
			return false;
		}
		if (!super.equals(other)){
			return false;
		}
		
		IndividualListListInt ind = (IndividualListListInt) other;
		// The fitness is compared only after the list contents have matched.
		if (this.getFitnessInt() != ind.getFitnessInt()){
			return false;
		}
		
		return true;
	}
	
	/**
	  Used for printing out the data contained in the object in an readable 
	  way.
	*/
	public String toString(){
		String out = super.toString();
		// The fitness goes after the list text, for example "{{0}, {1}}: 4".
		out = out + ": " + this.getFitnessInt();
		
		return out;
	}
}
