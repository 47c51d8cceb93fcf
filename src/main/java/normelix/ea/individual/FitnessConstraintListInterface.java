package normelix.ea.individual;

import java.util.List;

/**
 * Extends the <code>FitnessInt</code> interface to deal with
 * an constraint list like fitness value.
 */
public interface FitnessConstraintListInterface extends FitnessIntInterface {

	/**
	 * Returns the constraint list of this fitness object.
	 * @return The constraint list of this fitness object.
	 */
	public List getConstraintList();

	/**
	 * Sets the constraint list of this fitness object.
	 * @param constraintList The new constraint list.
	 */
	public void setConstraintList(List constraintList);

}
