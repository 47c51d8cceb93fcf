package normelix.ea.individual;

import java.util.Arrays;

public class IndividualIntListCoe
extends IndividualIntListInt
implements FitnessCoeInterface {
	// -- private data fields --
	private int conflicts;
	/**
	 * history stays null until setHistorySize is called; the size constructor never calls it, so
	 * addPoint fails on a new instance until it does.
	 */
	private int history[];
	private int historyPointer;
	private int historySize;
	
	// -- constructors --
	public IndividualIntListCoe(int size) {
		super(size);
	}
	
	public IndividualIntListCoe(IndividualIntListCoe ind) {
		super(ind);
		// -- initialize data fields --
		this.setHistorySize(ind.getHistorySize());
		for(int cntr=0; cntr<ind.getHistorySize(); cntr++) {
			this.setHistory(cntr, ind.getHistory(cntr));
		}
		this.setHistoryPointer(ind.getHistoryPointer());
		this.setConflictsInt(ind.getConflictsInt());
	}
	
	// -- overloaded methoden --
	public Object clone() {
		return new IndividualIntListCoe(this);
	}
	
	/**
	 * This method increases the win statistics in the case of a defender win.
	 */
	public void addWin() {
		addPoint(1);
	}
	
	/**
	 * This method records a loss in the win statistics.
	 */
	public void addLoose() {
		addPoint(0);
	}
	
	/**
	 * This method inserts a new point into the statistics.
	 */
	private void addPoint(int point) {
		// The fitness is kept as the sum of the values in the window: the value leaving the window
		// is subtracted and the new point is added. For example, with size 3 and history {1,1,1},
		// fitness 3, a loss makes it 2.
		this.setFitnessInt(this.getFitnessInt()
					   - this.getHistory(this.getHistoryPointer())
					   + point);
		this.setHistory(this.getHistoryPointer(), point);
		// The pointer wraps around the ring; a history size of 0 makes this throw
		// ArithmeticException.
		this.setHistoryPointer((this.getHistoryPointer()+1) % this.getHistorySize());
	}
	
	public int getHistorySize() {
		return historySize;
	}
	
	public int setHistorySize(int size) {
		historySize = size;
		history = new int[historySize];
		// A new history counts every slot as a win, and any earlier values are thrown away.
		Arrays.fill(history, 1);
		return historySize;
	}
	
	public int getConflictsInt() {
		return conflicts;
	}
	
	public int setConflictsInt(int value) {
		conflicts = value;
		return getConflictsInt();
	}
	
	public int getHistoryPointer() {
		return historyPointer;
	}
	
	public int setHistoryPointer(int pointer) {
		historyPointer = pointer;
		return getHistoryPointer();
	}
	
	public int getHistory(int index) {
		return history[index];
	}
	
	public int setHistory(int index, int value) {
		history[index] = value;
		return getHistory(index);
	}
	
	/**
	 * Verifies if all data fields have the same value, including the history.
	 * @param o			the instance whose fields should be compared.
	 * @return boolean	false if received object hasn't got same
	 *					data fields values as the receiving one.
	 */
	public boolean equals(Object o) {
		IndividualIntListCoe ind;
		
		if(!(o instanceof IndividualIntListCoe)) return false;
		if(!super.equals(o)) return false;
		ind = (IndividualIntListCoe)o;
		if(this.getHistorySize() != ind.getHistorySize()) return false;
		if(this.getConflictsInt() != ind.getConflictsInt()) return false;
		if(this.getHistoryPointer() != ind.getHistoryPointer()) return false;
		for(int cntr=0; cntr<ind.getHistorySize(); cntr++) {
			if(this.getHistory(cntr) != ind.getHistory(cntr)) return false;
		}
		return true;
	}
	
	/**
	 * Builds a string representation of all data fields.
	 *
	 * @return String	built string representation
	 */
	public String toString() {
		String out;
		
		out = "" + super.toString() + ", ";
		out += "" + getConflictsInt() + ", {";
		for(int cntr=0; cntr<getHistorySize(); cntr++) {
			// The slot at the pointer, which is the next one to be overwritten, is shown wrapped
			// as ">v<".
			if(cntr==getHistoryPointer()) out += ">";
			out += "" + getHistory(cntr);
			if(cntr==getHistoryPointer()) out += "<";
			if(cntr<getHistorySize()-1) out += ", ";
		}
		out += "}, ";
		out += "" + getHistorySize() + ", ";
		out += "" + getHistoryPointer();
		return out;
	}
	
}
