package normelix.ea.individual;

/**
 * Extends the <code>FitnessInt</code>
 * interface to deal with an int like fitness value and to
 * manage the conflicts of an individual.
 */
public interface FitnessCoeInterface extends FitnessIntInterface, FitnessConflictsInterface {

	/**
	 * An individuals wins a Contest with respect of the winner of the history.
	 */
	public void addWin();

	/**
	 * An individuals looses a Contest with respect of the winner of the history.
	 */
	public void addLoose();

	/**
	 * Returns the size of the history array.
	 * @return The size of the history array.
	 */
	public int getHistorySize();

	/**
	 * Sets the new size of the history array. The init value is 1.
	 * @param size The new size history array.
	 * @return The array size or the history array.
	 */
	public int setHistorySize(int size);

	/**
	 * Returns the pointer indicates the actual values of the history array.
	 * @return The actual pointer.
	 */
	public int getHistoryPointer();

	/**
	 * Sets the pointer indicates the actual values of the history array.
	 * @param pointer The new actual pointer.
	 * @return The pointer indicates the actual values of the history array.
	 */
	public int setHistoryPointer(int pointer);

	/**
	 * Returns the specific value of the history array.
	 * @param index The index of the history array.
	 * @return The specific value of the history array.
	 */
	public int getHistory(int index);

	/**
	 * Set the specific value of the history array.
	 * @param index The index of the history array.
	 * @param value The new value.
	 * @return The new value.
	 */
	public int setHistory(int index, int value);

}
