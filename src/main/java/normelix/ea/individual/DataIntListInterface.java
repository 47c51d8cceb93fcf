package normelix.ea.individual;

/**
 * Defines the interfaces to deal with the individual
 * data like an integer list.
 */
public interface DataIntListInterface extends DataIntArrayInterface {

	/**
	 * Clones the individual object.
	 * @return Returns a clone of this object.
	 */
	public Object clone();

	/**
	 * Adds a data entry at the end of the data list.
	 * @param value The data value.
	 */
	public void addDataInt(int value);

	/**
	 * Adds a data entry at the given position of the data list.
	 * @param index The index of the data entry.
	 * @param value The new data value.
	 */
	public void addDataInt(int index, int value);

	/**
	 * Removes the data entry at the given position of the data list.
	 * @param index The index of the data entry.
	 * @return The removed data.
	 */
	public int removeDataInt(int index);

}
