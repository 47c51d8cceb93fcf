package normelix.ea.population;

import java.io.Serializable;
import java.util.Comparator;

import normelix.ea.individual.FitnessIntInterface;

/**
 * This class is a <tt>Comparator</tt> object for objects with <tt>FitnessIntInterface</tt>
 * fitness values to facilitate sorting in ascending order by fitness.
 */
public class ComparatorIntIncreasing implements Comparator, Serializable {

	/**
	 * This method returns -1 if the first <tt>IndividualAbstract</tt> argument
	 * has a lower fitness value than the second <tt>IndividualAbstract</tt>
	 * argument and 1 otherwise; it returns 0 if they are equal.
	 * @param object1 an <tt>IndividualAbstract</tt> object with a <tt>FitnessIntInterface</tt>
	 * fitness value.
	 * @param object2 an <tt>IndividualAbstract</tt> object with a <tt>FitnessIntInterface</tt>
	 * fitness value.
	 * @return an <tt>int</tt> value indicating which has a lower fitness value.
	 */
	public int compare (Object object1, Object object2) {
		// Equal fitness returns 0, which keeps ties stable under Collections.sort. Comparing
		// rather than subtracting avoids int overflow near the limits.
		if (((FitnessIntInterface)object1).getFitnessInt() == ((FitnessIntInterface)object2).getFitnessInt()) {
			return 0;
		} else {
			// A lower fitness returns -1, so the smallest value sorts first. For example, fitness
			// 3 against 7 gives -1, the mirror of ComparatorIntDecreasing.
			if (((FitnessIntInterface)object1).getFitnessInt() < ((FitnessIntInterface)object2).getFitnessInt()) {
				return -1;
			} else {
				return 1;
			}
		}
	}
	
}
