package normelix.ea.individual;

import java.util.ArrayList;
import java.util.List;

/**
 * An int array individual with an int fitness that additionally holds
 * the list of the constraints violated by the individual.
 */
public class IndividualIntArrayIntConstraintList extends IndividualIntArrayInt implements FitnessConstraintListInterface {

	/**
	 * Expected to hold Integer elements; toString casts each entry to Integer.
	 */
	protected List constraintList;

	/**
	 * Since the base class requires a <code>length</code> for the data array
	 * to be constructed, the parameter <code>length</code> is passed on to the
	 * base class.
	 *
	 * @param length        The length of the solution <code>int</code> array.
	 */
	public IndividualIntArrayIntConstraintList(int length) {
		super(length);
		constraintList = new ArrayList();
	}

	/**
	 * Enhanced <code>super.clone()</code> constructor allowing very fast
	 * handling. The constraint list reference is shared.
	 *
	 * @param ind           The <code>IntArrayIntConstraintList</code> object to clone.
	 */
	public IndividualIntArrayIntConstraintList(IndividualIntArrayIntConstraintList ind) {
		super(ind);
		// Shares the list reference, so adding to or removing from it changes the original as well
		// as the copy.
		this.setConstraintList(ind.getConstraintList());
	}

	/**
	 * Enhanced <code>super.clone()</code> method allowing very fast
	 * handling.
	 *
	 * @return A clone of this <code>IntArrayIntConstraintList</code> individual.
	 */
   public Object clone() {
	   return new IndividualIntArrayIntConstraintList(this);
   }

	/**
	 * Returns the list of constraints which were violated in the
	 * individual.
	 * @return The list of violated constraints.
	 */
	public List getConstraintList() {
	    return constraintList;
	}
	
	public void setConstraintList(List constraintList) {
		// Stores the reference without copying; a null value makes equals and toString throw.
		this.constraintList = constraintList;
	}	
	
	/**
	 * Two <code>IntArrayIntConstraintList</code> objects are considered
	 * equal if both the array data AND the fitness ints AND the
	 * violated constraint lists are equal.
	 *
	 * @param obj individual to compare with
	 * @return whether the two individuals are equal or not
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof IndividualIntArrayIntConstraintList))
			return false;
		if (!super.equals(obj))
			return false;
		IndividualIntArrayIntConstraintList ind = (IndividualIntArrayIntConstraintList)obj;
		if (this.constraintList.size() != ind.getConstraintList().size())
			return false;
		List list = ind.getConstraintList();
		for (int cntr=0; cntr<this.constraintList.size(); cntr++)
			if (!this.constraintList.get(cntr).equals(list.get(cntr)))
				return false;			
		return true;
	}
	
	/**
	 * The <code>toString()</code> method returns a <code>String</code>
	 * representation of <code>IntArrayIntConstraintList</code>
	 * data. A call of the superclass summarizes both the
	 * <code>id</code> and the individual data array.
	 * @return	a <code>String</code> representation of <code>IntArrayIntConstraintList</code> data.
 	*/
	public String toString() {
		String out = super.toString() + ", {";
		for (int cntr = 0; cntr < constraintList.size(); cntr++){
			// Throws ClassCastException if the list holds anything other than Integer.
			out += ((Integer)constraintList.get(cntr)).intValue();
			if (cntr < constraintList.size()-1)
				out += ", ";
		}
		out += "}";
		return out;
	}

}
