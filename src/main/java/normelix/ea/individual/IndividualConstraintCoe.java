package normelix.ea.individual;

import java.util.Arrays;

/**
 * Counts how often an individual wins or looses compared with the
 * number of its endings. The conflicts are counted too.
 * The History array limits the counting.
 */
public class IndividualConstraintCoe extends IndividualConstraintInt implements FitnessCoeInterface {

	private int conflicts;
	/**
	 * Ring buffer of recent contest points; the fitness is kept equal to the sum of its entries.
	 */
	private int[] history;
	private int historyPointer;
	private int historySize;

	/**
	 * constructor --- the super constructor is called also (implicitly)
	 */
	public IndividualConstraintCoe() {
        // History stays null with size 0 until setHistorySize is called; addWin or addLoose before
        // that throws.
        super();
	}

	/**
	 * Enhanced superclass clone() method allowing for very fast handling
	 * @param ind The IndividualConstraintCoe object to clone.
	 */
	public IndividualConstraintCoe(IndividualConstraintCoe ind) {
        super(ind);
		// The size must be set first, because setHistorySize replaces the array with a fresh one
		// filled with 1s.
		this.setHistorySize(ind.getHistorySize());
		for (int cntr = 0; cntr < ind.getHistorySize(); cntr++)
			this.setHistory(cntr, ind.getHistory(cntr));
		// The pointer is copied last, since setHistorySize does not reset it.
		this.setHistoryPointer(ind.getHistoryPointer());
		this.setConflictsInt(ind.getConflictsInt());
	}

	/**
	 * Enhanced superclass clone() method allowing for very fast handling.
	 * like clone() with polymorphism
	 * @return A clone of this Individual.
	 */
	public Object clone() {
 		return new IndividualConstraintCoe(this);
	}

	/**
	 * An individuals wins a Contest with respect of the winner of the history.
	 */
	public void addWin() {
		// A win here adds 0 and a loss adds 1, so the fitness counts losses, as in
		// IndividualIntArrayCoe.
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
		// Resizing throws away all earlier entries but leaves the pointer and fitness as they
		// were, so they can go out of step with the new history.
		history = new int[historySize];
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
	 * Two IndividualConstraintCoe objects are considered equal if the variables,
	 * the fitness ints, the conflicts AND the history data are equal.
	 * @param obj The individual to compare with
	 * @return Whether the two objects are equal or not.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof IndividualConstraintCoe))
			return false;
		// The superclass compares the variables and the fitness.
		if (!super.equals(obj))
			return false;
		IndividualConstraintCoe ind = (IndividualConstraintCoe)obj;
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
	 * IndividualConstraintCoe data. A call of the superclass summarizes both the
	 * id and the individual variables.
	 * @return A String representation
	 *         of IndividualConstraintCoe data.
	 */
	public String toString() {
		String out = super.toString() + ", ";
		out += getConflictsInt()+ ", {";
		for (int cntr = 0; cntr < getHistorySize(); cntr++){
			// Marks the current pointer slot, for example {1, >0<, 1}.
			if (cntr == historyPointer)
				out += ">";
			out += getHistory(cntr);
			if (cntr == historyPointer)
				out += "<";
			if (cntr < historySize-1)
				out += ", ";
		}
		out += "}, ";
		out += getHistorySize()+ ", ";
		out += getHistoryPointer();
		return out;
	}

	/**
	 * Replaces the oldest history entry by the new point, keeping the
	 * fitness as the sum of the history, and moves the pointer on (ring buffer).
	 */
	private void addPoint (int point) {
            // Subtract the value being overwritten and add the new one. Example: history {1,1,1},
            // fitness 3, pointer 0; a win makes the fitness 2 and the history {0,1,1}, with
            // pointer 1.
            setFitnessInt(getFitnessInt() - getHistory(getHistoryPointer()) + point);
            setHistory(getHistoryPointer(),point);
            // The pointer wraps around to 0 after the last slot.
            setHistoryPointer((getHistoryPointer() + 1) % getHistorySize());
	}

}
