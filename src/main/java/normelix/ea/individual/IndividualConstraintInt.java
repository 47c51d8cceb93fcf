package normelix.ea.individual;

import normelix.ea.extra.ExtraConstraint;

/**
 * The class IndividualConstraintInt extends IndividualConstraintAbstract and holds
 * a constraint variable plus a fitness value.
 */
public class IndividualConstraintInt extends IndividualConstraintAbstract implements FitnessIntInterface  {

	protected int fitness;

	/**
	 * constructor --- the super constructor is called also (implicitly)
	 */
	public IndividualConstraintInt() {
        super();
        // Each individual owns its own ExtraConstraint, so variables set through a copy do not
        // affect the original.
        data = new ExtraConstraint();
    }

	/**
	 * Enhanced superclass clone() method allowing for very fast handling
	 * @param ind The IndividualConstraintInt object to clone.
	 */
	public IndividualConstraintInt(IndividualConstraintInt ind) {
        super(ind);
        // A fresh object is created and the values copied into it, rather than sharing ind's data.
        data = new ExtraConstraint();
        this.setVariable1(ind.getVariable1());
        this.setVariable2(ind.getVariable2());
        this.setFitnessInt(ind.getFitnessInt());
    }

	/**
	 * Enhanced superclass clone() method allowing for very fast handling.
	 * like clone() with polymorphism
	 * @return A clone of this Individual.
	 */
	public Object clone() {
 		return new IndividualConstraintInt(this);
	}

	/**
	 * Returns the fitness value of the individual.
	 * @return The fitness value of the individual.
	 */
	public int getFitnessInt(){
		return fitness;
	}

	/**
	 * Sets the fitness value for an individual for compare.
	 * @param value The fitness value for an individual
	 *              for compare.
	 * @return Returns the fitness of the individual.
	 */
	public int setFitnessInt(int value){
		fitness = value;
		return getFitnessInt();
	}

	/**
	 * Two IndividualConstraintInt objects are considered equal if both - the variables AND
	 * the fitness ints are equal.
	 * @param obj The individual to compare with
	 * @return Whether the two objects are equal or not.
	 */
	public boolean equals(Object obj) {
		// Subclass instances pass this check, so an IndividualConstraintInt can equal an
		// IndividualConstraintCoe here, while the reverse comparison returns false.
		if (!(obj instanceof IndividualConstraintInt))
			return false;
		IndividualConstraintInt ind = (IndividualConstraintInt)obj;
		if (this.getVariable1() != ind.getVariable1())
			return false;
		if (this.getVariable2() != ind.getVariable2())
			return false;
		if (this.getFitnessInt() != ind.getFitnessInt())
			return false;
		return true;
	}

	/**
	 * The method String() returns a String representation of
	 * IndividualConstraintInt data. A call of the superclass summarizes both the
	 * id and the individual variables.
	 * @return A String representation
	 *         of IndividualConstraintInt data.
	 */
	public String toString() {
        // Output has the form " id(parentId), { v1, v2}: fitness".
        return (super.toString() + ": " + getFitnessInt());
    }

}
