package normelix.ea.individual;

import java.util.List;

/**
 * Defines the interfaces to deal with the individual
 * data like an integer array.
 */
public interface DataIntArrayInterface {

	/**
	 * Clones the individual object.
	 * @return Returns a clone of this object.
	 */
	public Object clone();

	/**
	 * Returns the specific entry of the data "array".
	 * @param index The index of the data entry.
	 * @return The data entry.
	 */
	public int getDataInt(int index);

	/**
	 * Sets the specific entry of the data "array".
	 * @param index The index of the data entry.
	 * @param value The new data value.
	 * @return The data entry.
	 */
	public int setDataInt(int index, int value);

	/**
	 * Returns the data as an list of <code>Integer</code>.
	 * @return The data as a list of <code>Integer</code>.
	 */
	public List toListData();

	/**
	 * Returns the data array directly.
	 * @return The data array.
	 */
	public int[] toIntArrayData();

	/**
	 * Sets the data array directly.
	 * @param values The data array.
	 */
	public void fromIntArrayData(int[] values);

	/**
	 * Returns the size of the data array.
	 * @return The size of the data array.
	 */
	public int sizeData();

}
