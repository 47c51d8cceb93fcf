package normelix.ea.population;

import java.io.Serializable;
import java.util.Comparator;

import normelix.ea.individual.FitnessDoubleInterface;

/**
 * This class is a <tt>Comparator</tt> object for objects with <tt>FitnessDoubleInterface</tt>
 * fitness values to facilitate sorting in descending order by fitness.
 */
public class ComparatorDoubleDecreasing implements Comparator, Serializable {

	/**
	 * This method returns -1 if the first <tt>IndividualAbstract</tt> argument
	 * has a higher fitness value than the second <tt>IndividualAbstract</tt>
	 * argument and 1 otherwise; it returns 0 if they are equal.
	 * @param object1 an <tt>IndividualAbstract</tt> object with a <tt>FitnessDoubleInterface</tt>
	 * fitness value.
	 * @param object2 an <tt>IndividualAbstract</tt> object with a <tt>FitnessDoubleInterface</tt>
	 * fitness value.
	 * @return an <tt>int</tt> value indicating which has a higher fitness value.
	 */
	public int compare (Object object1, Object object2) {
		// Exact equality is tested first so tied fitness values return 0, which lets a stable sort
		// keep tied individuals in their existing order. NaN never equals anything, so it falls
		// through to the second test.
		if (((FitnessDoubleInterface)object1).getFitnessDouble() == ((FitnessDoubleInterface)object2).getFitnessDouble()) {
			return 0;
		} else {
			// A higher fitness returns -1, which places the stronger individual first. Any other
			// non-equal case, NaN included, returns 1.
			if (((FitnessDoubleInterface)object1).getFitnessDouble() > ((FitnessDoubleInterface)object2).getFitnessDouble()) {
				return -1;
			} else {
				return 1;
			}
		}
	}
	
}
