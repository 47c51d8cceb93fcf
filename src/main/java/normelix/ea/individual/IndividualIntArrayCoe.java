package normelix.ea.individual;

import java.util.Arrays;

/**
 * An individual class for int arrays that provides computing the speciality of
 * COE (constraint optimization evolution) algorithm.
 */
public class IndividualIntArrayCoe extends IndividualIntArrayInt implements FitnessCoeInterface {

	private int conflicts;
	/**
	 * Ring buffer of points; the fitness tracks its sum.
	 */
	private int[] history;
	private int historyPointer;
	private int historySize;

	/**
	 * Since the base class requires a certain length for the array containing the
	 * data, the length parameter must be passed on to the base class.
	 * @param length The length of the field data which will hold the data of this individual.
	 */
	public IndividualIntArrayCoe(int length) {
		super(length);
	}

	/**
	 * Enhanced superclass clone() method allowing for very fast handling
	 * @param ind The IndividualIntArrayCoe object to clone.
	 */
	public IndividualIntArrayCoe(IndividualIntArrayCoe ind) {
        super(ind);
        // setHistorySize refills the array with 1s, so it must run before the entries are copied.
        this.setHistorySize(ind.getHistorySize());
		for (int cntr = 0; cntr < ind.getHistorySize(); cntr++)
			this.setHistory(cntr, ind.getHistory(cntr));
	    // The pointer is copied after resizing, since setHistorySize leaves it unchanged.
	    this.setHistoryPointer(ind.getHistoryPointer());
		this.setConflictsInt(ind.getConflictsInt());
    }

	/**
	 * Enhanced superclass clone() method allowing for very fast handling.
	 * like clone() with polymorphism
	 * @return A clone of this Individual.
	 */
	public Object clone() {
	 return new IndividualIntArrayCoe(this);
	}

	/**
	 * An individuals wins a Contest with respect of the winner of the history.
	 */
	public void addWin() {
		// A win here adds 0 and a loss adds 1, so the fitness counts losses, as in
		// IndividualConstraintCoe.
		addPoint(0);
	}

	/**
	 * An individuals looses a Contest with respect of the winner of the history.
	 */
	public void addLoose() {
		addPoint(1);
	}

	/**
	 * Returns the size of the history array.
	 * @return The size of the history array.
	 */
	public int getHistorySize(){
		return historySize;
	}

	/**
	 * Sets the new size of the history array. The init value is 1.
	 * @param size The new size history array.
	 * @return The array size or the history array.
	 */
	public int setHistorySize(int size){
		historySize = size;
		// An array size of 0 gives an empty history, and addPoint then fails with a modulo or
		// index error.
		history = new int[historySize];
		// The fitness is not recomputed here, so after a resize it no longer equals the sum of the
		// history until it is set again.
		Arrays.fill(history, 1);
		return historySize;
	}

        /**
	 * Returns the actual number of conflicts.
	 * @return The actual number of conflicts.
	 */
	public int getConflictsInt() { return conflicts; }

        /**
	 * Sets a new number of conflicts.
	 * @param value The number of conflicts.
	 * @return The actual number of conflicts.
	 */
	public int setConflictsInt(int value) {
            conflicts = value;
            return getConflictsInt();
        }

	/**
	 * Returns the pointer indicates the actual values of the history array.
	 * @return The actual pointer.
	 */
	public int getHistoryPointer(){
		return historyPointer;
	}

	/**
	 * Sets the pointer indicates the actual values of the history array.
	 * @param  pointer The new actual pointer.
	 * @return The pointer indicates the actual values of the history array.
	 */
	public int setHistoryPointer(int pointer){
		this.historyPointer = pointer;
		return getHistoryPointer();
	}

	/**
	 * Returns the specific value of the history array.
	 * @param index The index of the history array.
	 * @return The specific value of the history array.
	 */
	public int getHistory(int index){
		return history[index];
	}

	/**
	 * Set the specific value of the history array.
	 * @param index The index of the history array.
	 * @param value The new value.
	 * @return The new value.
	 */
	public int setHistory(int index, int value){
		this.history[index] = value;
		return getHistory(index);
	}

	/**
	 * Two IntArrayCoe objects are considered equal if both - the array data AND
	 * the fitness ints AND the history data are equal.
	 * @param obj The individual to compare with
	 * @return Whether the two objects are equal or not.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof IndividualIntArrayCoe))
			return false;
		// The superclass compares the array data and the fitness.
		if (!super.equals(obj))
			return false;
		IndividualIntArrayCoe ind = (IndividualIntArrayCoe)obj;
		if (this.getHistorySize() != ind.getHistorySize())
			return false;
		if (this.getConflictsInt() != ind.getConflictsInt())
			return false;
		if (this.getHistoryPointer() != ind.getHistoryPointer())
			return false;
		for (int cntr = 0; cntr < ind.getHistorySize(); cntr++)
			if (this.getHistory(cntr) != ind.getHistory(cntr))
				return false;
		return true;
	}

	/**
	 * The method String() returns a String representation of
	 * IntArrayCoe data. A call of the superclass summarizes both the
	 * id and the individual data array.
	 * @return A String representation
	 *         of IntArrayCoe data.
	 */
	public String toString() {
		String out = super.toString() + ", ";
		out += getConflictsInt() + ", {";
		for (int cntr = 0; cntr < getHistorySize(); cntr++) {
			if (cntr == getHistoryPointer())
				out += ">";
			out += getHistory(cntr);
			if (cntr == getHistoryPointer())
				out += "<";
			if (cntr < getHistorySize() - 1)
				out += ", ";
		}
		out += "}, ";
		out += getHistorySize() + ", ";
		out += getHistoryPointer();
		return out;
	}

	/**
	 * Replaces the oldest history entry by the new point, keeping the
	 * fitness as the sum of the history, and moves the pointer on (ring buffer).
	 */
	private void addPoint (int point) {
        // Example: history {1,0}, fitness 1, pointer 1; a loss makes the fitness 1-0+1=2 and the
        // history {1,1}, with pointer 0.
        setFitnessInt(getFitnessInt() - getHistory(getHistoryPointer()) + point);
        setHistory(getHistoryPointer(), point);
        // Wraps back to slot 0 after the last slot.
        setHistoryPointer((getHistoryPointer() + 1) % getHistorySize());
	}

}
