package normelix.ea.individual;

import java.util.Arrays;

/**
 * This class holds all information needed and provides methods to handle
 * interface informations.
 * 
 */
public class IndividualIntArrayMid extends IndividualIntArrayInt
implements FitnessMidInterface {
	// -- private data fields --
	private int pivot;
	/**
	 * Each index is only ever set through setConstraintViolations; the array length is fixed by
	 * initConstraintViolations, which replaces the array and zeroes it.
	 */
	private int[] constraintViolations;
	private int[] hValues;
	private int parentFitness;
	private int family;
	private int domainsInCV;
	
	// -- constructors --
	/**
	 * This is the constructor for all inherited classes.
	 */
	public IndividualIntArrayMid(int size) {
		super(size);
		// -- initialize data fields --
		initConstraintViolations(size);
		// Both arrays get the same length as the data; the copy constructor may later give them
		// different lengths taken from its source.
		initHValues(size);
	}
	
	/**
	 * This constructor provides the functionality for making a deep copy
	 * of the presented <i>ind</i> object.
	 * @param ind		Instance of the object from which data will be copied
	 *					into the new one.
	 */
	public IndividualIntArrayMid(IndividualIntArrayMid ind) {
		super(ind);
		// -- initialize data fields --
		initConstraintViolations(ind.sizeConstraintViolations());
		// Copying element by element gives the new individual its own array, so changes to the
		// copy never reach the source.
		for(int cntr=0; cntr<ind.sizeConstraintViolations(); cntr++) {
			setConstraintViolations(cntr, ind.getConstraintViolations(cntr));
		}
		initHValues(ind.sizeHValues());
		for(int cntr=0; cntr<ind.sizeHValues(); cntr++) {
			setHValues(cntr, ind.getHValues(cntr));
		}
		// The scalar fields are copied after the arrays; the order does not matter here, since
		// none depends on another.
		this.pivot = ind.getPivot();
		this.parentFitness = ind.getParentFitness();
		this.family = ind.getFamily();
		this.domainsInCV = ind.getDomainsInCV();
	}
	
	// -- overloaded methods --
	public Object clone() {
		return new IndividualIntArrayMid(this);
	}
	
	public int getPivot() {
		return pivot;
	}
	
	public int setPivot(int value) {
		pivot = value;
		return value;
	}
	
	public void initConstraintViolations(int size) {
		constraintViolations = new int[size];
		Arrays.fill(constraintViolations, 0);
	}
	
	public int getConstraintViolations(int index) {
		return constraintViolations[index];
	}
	
	public int setConstraintViolations(int index, int value) {
		constraintViolations[index] = value;
		return value;
	}
	
	public int sizeConstraintViolations() {
		return constraintViolations.length;
	}
	
	public void initHValues(int size) {
		hValues = new int[size];
		Arrays.fill(hValues, 0);
	}
	
	public int getHValues(int index) {
		return hValues[index];
	}
	
	public int setHValues(int index, int value) {
		hValues[index] = value;
		return value;
	}
	
	public void resetHValues() {
		Arrays.fill(hValues, 0);
	}
	
	public int sizeHValues() {
		return hValues.length;
	}
	
	public int getParentFitness() {
		return parentFitness;
	}
	
	public int setParentFitness(int value) {
		parentFitness = value;
		return parentFitness;
	}
	
	public int getFamily() {
		return family;
	}
	
	public int setFamily(int value) {
		family = value;
		return family;
	}
	
	public int getDomainsInCV() {
		return domainsInCV;
	}
	
	public int setDomainsInCV(int value) {
		domainsInCV = value;
		return domainsInCV;
	}
	
	/**
	 * Verifies if all data fields have the same value.
	 *
	 * @param o			The instance whose fields should be compared.
	 * @return boolean	false if received object hasn't got same
	 *					data fields values as the receiving one.
	 */
	public boolean equals(Object o) {
		IndividualIntArrayMid ind;
		
		// The type test also makes the result false for null.
		if(!(o instanceof IndividualIntArrayMid)) return false;
		if(!super.equals(o)) return false;
		ind = (IndividualIntArrayMid)o;
		if(this.getPivot() != ind.getPivot()) return false;
		if(this.getParentFitness() != ind.getParentFitness()) return false;
		if(this.getFamily() != ind.getFamily()) return false;
		if(this.getDomainsInCV() != ind.getDomainsInCV()) return false;
		if(this.sizeConstraintViolations() != ind.sizeConstraintViolations()) return false;
		if(this.sizeHValues() != ind.sizeHValues()) return false;
		for(int cntr=0; cntr<this.sizeConstraintViolations(); cntr++) {
			if(this.getConstraintViolations(cntr) != ind.getConstraintViolations(cntr)) return false;
		}
		for(int cntr=0; cntr<this.sizeHValues(); cntr++) {
			if(this.getHValues(cntr) != ind.getHValues(cntr)) return false;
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
		out += "" + this.getPivot() + ", ";
		out += "" + this.getParentFitness() + ", ";
		out += "" + this.getFamily() + ", ";
		// The output reads as the parent text, then pivot, parentFitness, family and domainsInCV,
		// then the two arrays in braces, e.g. "..., 3, 7, 1, 2, {0, 1}, {0, 0}".
		out += "" + this.getDomainsInCV() + ", {";
		for(int cntr=0; cntr<this.sizeConstraintViolations(); cntr++) {
			out += "" + this.getConstraintViolations(cntr);
			if(cntr<this.sizeConstraintViolations()-1) out += ", ";
		}
		out += "}, {";
		for(int cntr=0; cntr<this.sizeHValues(); cntr++) {
			out += "" + this.getHValues(cntr);
			if(cntr<this.sizeHValues()-1) out += ", ";
		}
		out += "}";
		return out;
	}
	
}
