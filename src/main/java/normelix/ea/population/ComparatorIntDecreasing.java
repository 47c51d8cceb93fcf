package normelix.ea.population;

import java.io.Serializable;
import java.util.Comparator;

import normelix.ea.individual.FitnessIntInterface;

/**
 * This class is a <tt>Comparator</tt> object for objects with <tt>FitnessIntInterface</tt>
 * fitness values to facilitate sorting in descending order by fitness.
 */
public class ComparatorIntDecreasing implements Comparator, Serializable {

	/**
	 * This method returns -1 if the first <tt>IndividualAbstract</tt> argument
	 * has a higher fitness value than the second <tt>IndividualAbstract</tt>
	 * argument and 1 otherwise; it returns 0 if they are equal.
	 * @param object1 an <tt>IndividualAbstract</tt> object with a <tt>FitnessIntInterface</tt>
	 * fitness value.
	 * @param object2 an <tt>IndividualAbstract</tt> object with a <tt>FitnessIntInterface</tt>
	 * fitness value.
	 * @return an <tt>int</tt> value indicating which has a higher fitness value.
	 */
	public int compare (Object object1, Object object2) {
		// Equal fitness returns 0, so a stable sort keeps tied individuals in their current order.
		// Comparing with == and > avoids the overflow that a subtraction of two ints could cause.
		if (((FitnessIntInterface)object1).getFitnessInt() == ((FitnessIntInterface)object2).getFitnessInt()) {
			return 0;
		} else {
			// A higher fitness returns -1, so in descending order the larger value comes first.
			// For example, fitness 7 against 3 gives -1.
			if (((FitnessIntInterface)object1).getFitnessInt() > ((FitnessIntInterface)object2).getFitnessInt()) {
				return -1;
			} else {
				return 1;
			}
		}
	}
	
}
