package normelix.ea.individual;

/**
 * Defines the interface to hold an int like fitness value.
 */
public interface FitnessIntInterface {

	/**
	 * Returns the fitness value of the individual.
	 * @return The fitness value of the individual.
	 */
	public int getFitnessInt();

	/**
	 * Sets the fitness value for an individual for compare.
	 * @param value The fitness value.
	 * @return The current fitness.
	 */
	public int setFitnessInt(int value);

}
