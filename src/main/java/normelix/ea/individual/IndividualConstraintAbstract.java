package normelix.ea.individual;

import normelix.ea.extra.ExtraConstraint;

/**
 * A class for implementing individuals whose structure is based on
 * a Constraint variable represented individual.
 */
public abstract class IndividualConstraintAbstract extends IndividualAbstract implements DataConstraintInterface {

	/**
	 * Clones the individual; public, as the data interface requires.
	 */
	public abstract Object clone();


	/**
	 * This field hides the Object field of the base class; subclasses must assign it before any
	 * getter or setter is called, or those calls throw NullPointerException.
	 */
	protected ExtraConstraint data;

	/**
	 * Constructs an IndividualConstraintAbstract object with a unique ID.
	 * The data is created by the subclasses.
	 */
	public IndividualConstraintAbstract() {
        super();
    }

	/**
	 *  Constructs an IndividualConstraintAbstract object with a unique,
	 *  generated, ID. The variables are copied by the subclasses.
	 *
	 * @param ind The individual to clone.
	 */
	public IndividualConstraintAbstract(IndividualConstraintAbstract ind) {
        super(ind);
    }

	/**
	 * Returns the first variable.
	 * @return The first variable.
	 */
	public int getVariable1(){
		return data.getVariable1();
	}

	/**
	 * Sets the first variable.
	 * @param value The new value.
	 * @return The first variable.
	 */
	public int setVariable1(int value){
		data.setVariable1(value);
		// Returns the value read back from data, not the argument itself.
		return getVariable1();
	}

	/**
	 * Returns the second variable.
	 * @return The second variable.
	 */
	public int getVariable2(){
		return data.getVariable2();
	}

	/**
	 * Sets the second variable.
	 * @param value The new value.
	 * @return The second variables.
	 */
	public int setVariable2(int value){
		data.setVariable2(value);
		return getVariable2();
	}

	/**
	 * The method String() returns a String representation
	 * of IndividualConstraintAbstract data.
	 * @return A String representation
	 *         of IndividualConstraintAbstract data.
	 */
	public String toString() {
        // Output has the form " id(parentId), { v1, v2}".
        return (super.toString() + "{ " + getVariable1() + ", " + getVariable2() + "}");
     }

}
