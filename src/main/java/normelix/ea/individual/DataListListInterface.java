package normelix.ea.individual;

import java.util.List;

/**
 * Defines the interfaces to deal with the individual
 * data like a list of integer list.
 */
public interface DataListListInterface {

	/**
	 * Clones the individual object.
	 * @return Returns a clone of this object.
	 */
	public Object clone();

	/**
	 * Adds a data entry at the end of the data list.
	 * @param value The data value.
	 */
	public void addDataList(List value);

	/**
	 * Adds a data list at the given position of the data list.
	 * @param index The index of the data entry.
	 * @param value The new data value.
	 */
	public void addDataList(int index, List value);

	/**
	 * Adds a data int at the given position of the data list.
	 * @param index The index of the data entry.
	 * @param value The new data value.
	 */
	public void addDataList(int index, int value);

	/**
	 * Returns the specific entry of the data list.
	 * @param index The index of the data entry.
	 * @return The data entry.
	 */
	public List getDataList(int index);

	/**
	 * Returns the specific entry of the inner the data list.
	 * @param index The index of the data entry.
	 * @param innerIndex The data index of inner the data list.
	 * @return The data entry.
	 */
	public int getDataList(int index, int innerIndex);

	/**
	 * Removes the data list entry at the given position of the data list.
	 * @param index The index of the data entry.
	 * @return The removed data.
	 */
	public List removeDataList(int index);

	/**
	 * Removes the data int entry at the given position of the data list.
	 * @param index The index of the data entry.
	 * @param innerIndex The data index of inner the data list.
	 * @return The removed data.
	 */
	public int removeDataList(int index, int innerIndex);

	/**
	 * Sets the specific entry of the data list.
	 * @param index The index of the data entry.
	 * @param value The new data value.
	 * @return The old data list.
	 */
	public List setDataList(int index, List value);

	/**
	 * Set the specific inner entry of the data list.
	 * @param index The index of the data list.
	 * @param innerIndex The data index of inner the data list.
	 * @param value The new data value.
	 * @return The old data value.
	 */
	public int setDataList(int index, int innerIndex, int value);

	/**
	 * Returns the size oh the specified data list.
	 * @param index The index of the data list.
	 * @return The size of the data list.
	 */
	public int sizeDataList(int index);

	/**
	 * Returns all the data including the data list as one list.
	 * @return All the data as one list.
	 */
	public List toListData();

	/**
	 * Returns the size of the data list.
	 * @return The size of the data list.
	 */
	public int sizeData();

}
