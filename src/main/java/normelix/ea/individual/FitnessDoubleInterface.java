package normelix.ea.individual;

/**
 * Defines the interfaces to deal with an double
 * like fitness value.
 */
public interface FitnessDoubleInterface {

	/**
	 * Returns the double fitness value.
	 * @return The double fitness value.
	 */
	public double getFitnessDouble();

	/**
	 * Sets the double the fitness value of an individual for compare.
	 * @param value The fitness value.
	 * @return The current fitness value.
	 */
	public double setFitnessDouble(double value);

}
