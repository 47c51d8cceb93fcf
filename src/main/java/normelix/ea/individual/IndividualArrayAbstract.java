package normelix.ea.individual;

/**
 * A class for implementing individuals whose structure is based on some
 * sort of arrays.
 */
public abstract class IndividualArrayAbstract extends IndividualAbstract {

	/**
	 * The array that represents the individual,
	 * most likely to be of native or object type.
	 */
	protected Object[] data;

	/**
	 *  Constructs an IndividualArrayAbstract object with a unique ID.
	 *  The data array is created by the subclasses.
	 * @param size The size of the data array.
	 */
	public IndividualArrayAbstract(int size) {
        // The size is ignored here; subclasses allocate their own typed array, which hides the
        // Object[] field.
        super();
    }

	/**
	 *  Constructs an IndividualArrayAbstract object with a unique,
	 *  generated, ID. The data is copied by the subclasses.
	 *
	 * @param ind The individual to clone.
	 */
	public IndividualArrayAbstract(IndividualArrayAbstract ind) {
        // Gives the copy a new ID and records ind's ID as its parent ID.
        super(ind);
    }

	/**
	 * The method String() returns a String representation
	 * of IndividualArrayAbstract data.
	 * @return A String representation
	 *         of IndividualArrayAbstract data.
	 */

	public String toString() {
        return (super.toString());
     }

}
