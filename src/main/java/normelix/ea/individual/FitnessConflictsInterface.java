package normelix.ea.individual;

/**
 * Manages the conflicts of an CSP (constraint satisfaction problem) solution.
 */
public interface FitnessConflictsInterface {

	/**
	 * Returns the actual number of conflicts.
	 * @return The actual number of conflicts.
	 */
	public int getConflictsInt();

	/**
	 * Sets a new number of conflicts.
	 * @param value The number of conflicts.
	 * @return The actual number of conflicts.
	 */
	public int setConflictsInt(int value);
        

}
