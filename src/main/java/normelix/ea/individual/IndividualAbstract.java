package normelix.ea.individual;

import java.io.Serializable;
import java.util.logging.Logger;

/**
 * Abstract base class for all other Individual classes.
 * It holds all necessary var's to identify an individual.
 */
public abstract class IndividualAbstract implements Serializable {

	/**
	 * The fields data and fitness here are hidden by same-named fields in subclasses, so code in
	 * this class never sees what a subclass stores.
	 */
	protected Object data;
	protected Object fitness;
	public static final int UNASSIGNED = -1;
	/**
	 * Shared counter for every individual in the JVM; it is not synchronized, so concurrent
	 * construction can hand out duplicate IDs. Being static, it is never serialized.
	 */
	private static transient int uniqueId = 1;
	private int id;
	private int parentId;

	/**
	 *  Constructs an IndividualAbstract object with a unique,
	 *  generated, ID and no parent.
	 */
	public IndividualAbstract() {
		super(); //not strictly needed but <valid> now;-)
		// Post-increment: the first individual gets ID 1, so 0 can stand for no parent.
		this.id = uniqueId++;
		this.parentId = 0;
	}

	/**
	 *  Constructs an IndividualAbstract object with a unique,
	 *  generated, ID. The ID of <i>ind</i> becomes the parent ID.
	 * @param ind The parent individual.
	 */
	public IndividualAbstract(IndividualAbstract ind) {
		super(); //implicit anyway
		// Only the ID is copied from the source; each copy still receives a fresh ID of its own.
		this.parentId = ind.getId();
		this.id = uniqueId++;
	}

	/**
	 * Returns this individual's ID as an int.
	 * @return This individual's ID.
	 */
	public int getId() {
		return id;
	}

	/**
	 * Returns the parent's ID as an int.
	 * @return The parent's ID.
	 */
	public int getParentId() {
		return parentId;
	}

	/**
	 * The method String() returns a String representation
	 * of IndividualAbstract data.
	 */
	public String toString() {
            // Output has the form " id(parentId), ", for example " 7(3), ".
            return (" " + getId() + "(" + getParentId() + "), ");
	}

	/**
	 * Clone must be implemented to return a deep copy.
	 * Should be implemented for all direct extensions of this class.
	 * @return Return a deep copy of the Individual object.
	 */
	public abstract Object clone();

	/**
	 * @param obj Individual to compare with.
	 * @return Returns whether these individuals are identical.
	 *         Should be implemented for all direct extensions of this class.
	 */
	public abstract boolean equals(Object obj);

	/**
	 * The logger for this class.
	 */
	static Logger log = Logger.getLogger("normelix.ea.individual");

}
