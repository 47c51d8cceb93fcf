package normelix.ea.individual;

/**
 * Defines the interfaces to deal the individual data like a constraint.
 */
public interface DataConstraintInterface {

	/**
	 * Clones the individual object.
	 * @return Returns a clone of this object.
	 */
	public Object clone();

	/**
	 * Returns the first variable.
	 * @return The first variable.
	 */
	public int getVariable1();

	/**
	 * Sets the first variable.
	 * @param value The new value.
	 * @return Returns the first variable.
	 */
	public int setVariable1(int value);

	/**
	 * Returns the second variable.
	 * @return The second variables.
	 */
	public int getVariable2();

	/**
	 * Sets the second variable.
	 * @param value The new value.
	 * @return The second variable.
	 */
	public int setVariable2(int value);

}
