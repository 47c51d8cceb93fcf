package normelix.ea.individual;

import java.util.List;

/**
 * Defines the interfaces to deal the individual solution data.
 */
public interface DataSolutionInterface {

	/**
	 * Clones the individual object.
	 * @return Returns a clone of this object.
	 */
	public Object clone();

	/**
	 * Returns the specific element of the solution array.
	 * @param index The index of the solution array.
	 * @return The specific entry of the solution array.
	 */
	public int getSolutionInt(int index);

	/**
	 * Sets/changes the specific element of the solution array.
	 * @param index The index of the element array.
	 * @param value The new individual solution value.
	 * @return The specific entry of the solution array.
	 */
	public int setSolutionInt(int index, int value);

	/**
	 * Returns the solution as a list.
	 * @return The solution as a list.
	 */
	public List toListSolution();

	/**
	 * Returns the complete solution array or a reference of it.
	 * @return The complete solution array.
	 */
	public int[] toIntArraySolution();
    
        /**
	 * The data is set directly with a solution array to the individual. 
         * If the individual data is a list it has to be reorganized.
	 * @param solution The an integer array to set the individual data.
	 */
        public void fromIntArraySolution(int[] solution); 

	/**
	 * Returns the size of the solution array.
	 * @return The size of the solution array.
	 */
	public int sizeSolution();

}
