package normelix.ea.individual;

import java.util.ArrayList;
import java.util.List;

/**
	This class implements the methods to store a list of lists inside an  
	invidual.
*/
public abstract class IndividualListListAbstract 
	extends IndividualListAbstract
	implements DataListListInterface {

	/**
	 * Clones the individual; public, as the data interface requires.
	 */
	public abstract Object clone();

	// --------------------------------------------------------------------------
	// Constructor methods
	// 
	// --------------------------------------------------------------------------
	/**
		Standard constructor method. This initialises the internal list list to the 
		specified size
		
		@param size this is the size of the lists of lists the individual.
	*/
	public IndividualListListAbstract(int size){
		super(size);
	}
	
	/**
		Copy constructor method. This method creates a new copy of the 
		specified object.
		
		@param ind the object to copy.
	*/
	public IndividualListListAbstract(IndividualListListAbstract ind){
		super(ind);
		
		// Each inner list is copied, so a change to an inner list of the copy leaves the original
		// as it is.
		for(int cntr = 0; cntr < ind.sizeData(); cntr++){
			this.addDataList(new ArrayList(ind.getDataList(cntr)));
		}
	}
	
	// --------------------------------------------------------------------------
	// Data methods
	// 
	// --------------------------------------------------------------------------
	/**
		Adds a list to the end of the List List.
		
		@param list the List to be added to the end of the List List.
	*/
	public void addDataList(java.util.List list){
		this.data.add(list);
	}
	
	/**
		Inserts a list into the data at the specified index.
		
		@param index the index to place the list into.
		@param list the list to be inserted.
	*/
	public void addDataList(int index, java.util.List list){
		this.data.add(index, list);
	}
	
	/**
		Inserts an integer at the specified index of the list at the data at the 
		specified index.
		
		@param index the index of the list.
		@param value the integer to place at the position in the list.
	*/
	public void addDataList(int index, int value){
		// When index is at or past the end, an empty list is inserted at index and the call
		// repeats, which then takes the else branch. An index larger than sizeData() makes the
		// insert throw IndexOutOfBoundsException.
		if (index >= this.sizeData()){
			this.addDataList(index, new ArrayList());
			this.addDataList(index, value);
		}
		else{
			// The value is appended to the end of the inner list. It is not placed at a position
			// within it.
			this.getDataList(index).add(new Integer(value));
		}
	}
	
	/**
		Accesses the list at the specified index.
		
		@param index the index of the list to access.
		
		@return the list found at the specified index.
	*/
	public java.util.List getDataList(int index){
		return (java.util.List)this.data.get(index);
	}
	
	/**
		Gets the integer at position index in the list at the specified index.
		
		@param listIndex the index of the list to access.
		@param index the index of the item to be found in the list.
		
		@return the value of the integer at the specified list position.
	*/
	public int getDataList(int listIndex, int index){
		// This unboxes the element, so it assumes every inner element is an Integer.
		return ((Integer)this.getDataList(listIndex).get(index)).intValue();
	}
	
	/**
		Removes the list at the specified index.
		
		@param index the index of the list to be removed.
		
		@return the list that was removed.
	*/ 
	public java.util.List removeDataList(int index){
		return (java.util.List)this.data.remove(index);
	}
	
	/**
		Removes the item at index from the list at listIndex.
		
		@param listIndex the index of the list to be accessed.
		@param index the index of the item in the list to be removed.
		
		@return the value of the integer at the specified position in the list.
	*/
	public int removeDataList(int listIndex, int index){
		// The int overload removes by position within the inner list, not by value.
		return ((Integer)this.getDataList(listIndex).remove(index)).intValue();
	}
	
	/**
		Sets the list at position index to have the list specified in list.
		
		@param index the index of the list to be set.
		@param list the list that is to take its place.
		
		@return the list that was at the specified index.
	*/
	public java.util.List setDataList(int index, java.util.List list){
		return (java.util.List)this.data.set(index, list);
	}
	
	/**
		Sets the integer at index to have the int value in the list at listIndex.
		
		@param listIndex the index of the list to be accessed.
		@param index the index of the item to be set.
		@param value the value to be set at the specified position.
		
		@return the value that was stored at the specified position.
	*/
	public int setDataList(int listIndex, int index, int value){
		// The previous value is returned, as List.set does.
		return ((Integer)this.getDataList(listIndex).set(index, new Integer(value))).intValue();
	}
	
	/**
		Finds the size of the list at the specified index.
		
		@param index the index of the list.
		
		@return the size of the list at the specified index.
	*/	
	public int sizeDataList(int index){
		return this.getDataList(index).size();
	}

	// --------------------------------------------------------------------------
	// To string method
	// 
	// --------------------------------------------------------------------------
	
	/**
		Checks to see if the two objects are the same. This will check to ensure 
		the two object have the same number of lists, and the same number of 
		integers in each list. Furthermore, it will check to ensure that each 
		intege is the same.
		
		@return true if they have same number of lists, same number of values 
		and the same values, false otherwise.
	*/
	public boolean equals(Object other){
		if (! (other instanceof IndividualListListAbstract) ){
			return false;
		}
		
		IndividualListListAbstract ind = (IndividualListListAbstract) other;
		
		// The outer sizes are compared first, so the loop below never reads past the end of the
		// other object's lists.
		if (this.sizeData() != ind.sizeData()){
			return false;
		}
		
		for(int cntr = 0; cntr < this.sizeData(); cntr++){
			// The inner sizes are checked before the values, so a shorter list fails here instead
			// of throwing.
			if (this.sizeDataList(cntr) != ind.sizeDataList(cntr)){
				return false;
			}
			else{
				for(int cntr2 = 0; cntr2 < this.sizeDataList(cntr); cntr2++){
					// Both sides are unboxed to int, so values are compared numerically, not by
					// object identity.
					if (this.getDataList(cntr, cntr2) != ind.getDataList(cntr, cntr2)){
						return false;
					}
				}
			}
		}
		
		return true;
	}
	
	/**
	  Used for printing out the data contained in the object in an readable 
	  way.
	*/
	public String toString(){
		// The output is nested braces, for example "{{0, 1}, {2}}" for two inner lists.
		String out = super.toString();
		out = out + "{";
		
		for(int cntr = 0; cntr < this.sizeData(); cntr++){
			out = out + "{";
			
			for(int cntr2 = 0; cntr2 < this.sizeDataList(cntr); cntr2++){
				out = out + this.getDataList(cntr, cntr2);
				if (cntr2 < this.sizeDataList(cntr)-1){
					out = out + ", ";
				}
			}
			
			out = out + "}";
			if (cntr < this.sizeData()-1){
				out = out + ", ";
			}
		}
		
		out = out + "}";
		
		return out;
	}

}
