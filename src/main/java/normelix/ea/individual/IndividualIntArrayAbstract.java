package normelix.ea.individual;

import java.util.ArrayList;
import java.util.List;

/**
 * A class for implementing individuals whose structure is based on
 * an array of integers. The class will remain abstract for now, as
 * there are several int array Individuals.
 */
public abstract class IndividualIntArrayAbstract extends IndividualArrayAbstract implements DataIntArrayInterface {

	/**
	 * Clones the individual; public, as the data interface requires.
	 */
	public abstract Object clone();


    /**
         * The array that represents the individual.
         */
        protected int[] data;


	/**
	 *  Constructs an IntArrayAbstract object with a unique ID and
	 *  a zero filled array of data.
	 * @param size The size of the data array.
	 */
	public IndividualIntArrayAbstract(int size) {
            // The size is passed through to the constructor above.
            super(size);
            // This int[] hides the Object[] field of IndividualArrayAbstract; a new Java int array
            // starts out all zero.
            data = new int[size];
    }

	/**
	 *  Constructs an IntArrayAbstract object with a unique,
	 *  generated, ID. Additionally, the array held in <i>ind</i>
	 *  is copied into the new individual.
	 *
	 * @param ind The individual to clone.
	 */
	public IndividualIntArrayAbstract(IndividualIntArrayAbstract ind) {
         super(ind);
         // The copy gets its own array, so changes to it do not reach ind.
         data = new int[ind.sizeData()];
         for (int cntr = 0; cntr < ind.sizeData(); cntr++)
                 this.setDataInt(cntr, ind.getDataInt(cntr));
    }
        
        /**
	 * Returns the specific entry of the data array.
	 * @param index The index of the data entry.
	 * @return The data entry.
	 */
	public int getDataInt(int index){
		return data[index];
	}

	/**
	 * Sets the specific entry of the data array.
	 * @param index The index of the data entry
	 * @param value The new data value.
	 * @return The data entry.
	 */
	public int setDataInt(int index, int value){
		data[index] = value;
		return data[index];
	}

	/**
	 * Returns the data as a list of integers.
	 * @return The data as a list of <code>Integer</code>.
	 */
	public List toListData() {
            // Builds a new boxed list each time, so changes to the list do not touch data.
            List tmp = new ArrayList();
            for(int cntr = 0; cntr < this.sizeData(); cntr++) {
                tmp.add(new Integer(data[cntr]));
            } 
            return tmp;
        }
        
	/**
	 * @return method to retrieve the data array;
	 */
	public int[] toIntArrayData() {
	    // Returns the live array; writing to it changes this individual directly.
	    return data;
	}

        /**
	 * The data is set directly to the individual.
         * The array size has to be same as the data.
	 * @param values The an integer array to set the individual data.
	 */
        public void fromIntArrayData(int[] values) {
            // Checked only when assertions are enabled; the array is then stored by reference, so
            // the caller shares it with this individual.
            assert (values.length == sizeData()) : "Array has not the correct number of elements!";
            data = values;
        }
        
	/**
	 * Returns the size of the data array.
	 * @return The size of the data array.
	 */
	public int sizeData() {
		return data.length;
	}

	/**
	 * Two IntArrayAbstract objects are considered equal if their arrays
	 * are equal.
	 * @param obj The individual to compare with.
	 * @return Whether the two objects are equal or not.
	 */
	public boolean equals(Object obj) {
	if (!(obj instanceof IndividualIntArrayAbstract))
            return false;
	IndividualIntArrayAbstract ind = (IndividualIntArrayAbstract) obj;
	if (this.sizeData() != ind.sizeData())
	    return false;
	for (int cntr = 0; cntr < this.sizeData(); cntr++)
	    if (this.getDataInt(cntr) != ind.getDataInt(cntr))
		return false;
	return true;
	}

	public String toString() {
		// Output has the form " id(parentId), {a, b, c}".
		String out = super.toString() + "{";
		for (int cntr = 0; cntr < sizeData(); cntr++) {
			out += getDataInt(cntr);
			if (cntr < sizeData() - 1)
				out += ", ";
		}
		out += "}";
		return out;
	}

}
