package normelix.ea.individual;

/**
 * The IndividualIntArrayInt class holds an int Array as a solution
 * plus an int fitness value.
 */
public class IndividualIntArrayInt extends IndividualIntArrayAbstract implements FitnessIntInterface {

	/**
	 * This int hides the Object fitness field of IndividualAbstract.
	 */
	protected int fitness;

	/**
	 * Since the base class requires a certain length for the array containing the
	 * data, the length parameter must be passed on to the base class.
	 * @param length The length of the field data which will hold the data of this individual.
	 */
	public IndividualIntArrayInt(int length) {
        super(length);
    }

	/**
	 * Enhanced superclass clone() method allowing for very fast handling
	 * @param ind The IndividualIntArrayInt object to clone.
	 */
	public IndividualIntArrayInt(IndividualIntArrayInt ind) {
        super(ind);
        // The data array is copied by the superclass constructor.
        this.setFitnessInt(ind.getFitnessInt());
    }

	/**
	 * Enhanced superclass clone() method allowing for very fast handling.
	 * like clone() with polymorphism
	 * @return A clone of this Individual.
	 */
	public Object clone() {
 		return new IndividualIntArrayInt(this);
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
	 * Two IndividualIntArrayInt objects are considered equal if both - the array data AND
	 * the fitness ints are equal.
	 * @param obj The individual to compare with
	 * @return Whether the two objects are equal or not.
	 */
	public boolean equals(Object obj) {
	    if (!(obj instanceof IndividualIntArrayInt))
		return false;
		// Compares the array data first; see the length rule in IndividualIntArrayAbstract.equals.
		if (!super.equals(obj))
           return false;
	    IndividualIntArrayInt ind = (IndividualIntArrayInt)obj;
	    if (this.getFitnessInt() != ind.getFitnessInt())
	        return false;
	    return true;
	}

	/**
	 * The method String() returns a String representation of
	 * IndividualIntArrayInt data. A call of the superclass summarizes both the
	 * id and the individual data array.
	 * @return A String representation
	 *         of IndividualIntArrayInt data.
	 */
	public String toString() {
        // Output has the form " id(parentId), {a, b}: fitness".
        return (super.toString() + ": " + getFitnessInt());
	}

}
