package normelix.ea.individual;

import java.util.ArrayList;
import java.util.List;

/**
  This class represents a single individual in a Genetic Algorithm. This is the 
  abstract attribute of every data type. It provides a very fundimental 
  data type to all other population individual data types.
*/
public abstract class IndividualListAbstract extends IndividualAbstract {
	// --------------------------------------------------------------------------
	// Class attributes
	// 
	// --------------------------------------------------------------------------
	/**
		Stores the integer data inside the generic individual.
	*/
	protected List data;
	
	
	// --------------------------------------------------------------------------
	// Constructor method
	// 
	// --------------------------------------------------------------------------
	/**
		Standard constructor method. This initialises the internal list to the 
		specified size
		
		@param size this is the size of the list the individual.
	*/
	public IndividualListAbstract(int size){
		super();
		// The data list starts empty. The size argument only sets its initial capacity.
		this.data = new ArrayList(size);
	}
	
	/**
		Copy constructor method. This method creates a new copy of the 
		specified object.
		
		@param ind the object to copy.
	*/
	public IndividualListAbstract(IndividualListAbstract ind){
		super(ind);
		// Only a presized, empty list is made here. Subclasses must copy the elements, otherwise
		// the copy is empty.
		this.data = new ArrayList(ind.sizeData());
	}
	
	
	// --------------------------------------------------------------------------
	// Information methods
	// 
	// --------------------------------------------------------------------------
	/**
		Accesses the size of the internal data.
		
		@return the size of the data aray.
	*/
	public int sizeData(){
		return this.data.size();
	}
	

  /**
		Accesses the internal data list.
		
		@return the List representing all the data.
	*/
	public List toListData(){
		// The live internal list is returned, not a copy. Changes made through it change this
		// individual.
		return this.data;
	}
	

	// --------------------------------------------------------------------------
	// To String methods
	// 
	// --------------------------------------------------------------------------

	/**
	  Used for printing out the data contained in the object in an readable 
	  way.
	*/
	public String toString(){
		// This adds nothing to the superclass text. Subclasses append their data after it.
		return super.toString();
	}
	
}
