/*
 * Keeps a binary csp's constraints in a hash map, keyed by a number for the pair of variables and
 * holding the set of numbers of its conflicting value pairs; storeConstraint must run for a pair
 * before storeConflict or hasConflict, which fetch that set unchecked.
 */
package solbelix.csp;

import java.util.HashMap;
import java.util.HashSet;

/**
 * A csp that stores its constraints in a hash map from the pair of variables to the set of
 * its conflicting value pairs.
 */
public class CspHash extends CspAbstract
{

	private HashMap constraints;

	public CspHash(int[] domainSizes)
	{
		super(domainSizes);
	}

	protected void initialiseStorage()
	{
		constraints = new HashMap();
	}

	private Integer pair(int variable1, int variable2)
	{
		// Row-major key over n variables, so (1, 3) with n = 5 gives 8.
		return Integer.valueOf(variable1 * domainSizes.length + variable2);
	}

	private Integer valuePair(int variable2, int value1, int value2)
	{
		// Row-major in the second domain: value pair (2, 1) with d_2 = 3 gives 7.
		return Integer.valueOf(value1 * domainSizes[variable2] + value2);
	}

	protected boolean hasConstraint(int variable1, int variable2)
	{
		return constraints.containsKey(pair(variable1, variable2));
	}

	protected boolean hasConflict(int variable1, int variable2, int value1, int value2)
	{
		return ((HashSet) constraints.get(pair(variable1, variable2)))
			.contains(valuePair(variable2, value1, value2));
	}

	protected void storeConstraint(int variable1, int variable2)
	{
		constraints.put(pair(variable1, variable2), new HashSet());
	}

	protected void storeConflict(int variable1, int variable2, int value1, int value2)
	{
		((HashSet) constraints.get(pair(variable1, variable2))).add(valuePair(variable2, value1, value2));
	}

}
