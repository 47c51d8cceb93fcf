package solbelix.csp;

/**
 * A csp that stores its constraints in an n x n array and the conflicts of each constraint in
 * a d_i x d_j array.
 */
public class CspArray extends CspAbstract
{

	private boolean[][] constraints;

	private boolean[][][][] conflicts;

	/**
	 * Creates an empty csp, to be filled by a load.
	 */
	public CspArray()
	{
		super();
	}

	public CspArray(int[] domainSizes)
	{
		super(domainSizes);
	}

	protected void initialiseStorage()
	{
		// Each constraint is stored under the variable order it was given; only
		// [variable1][variable2] is set, never the mirror.
		constraints = new boolean[domainSizes.length][domainSizes.length];
		// The conflict tables stay null until storeConstraint makes them, so hasConflict needs the
		// constraint stored first.
		conflicts = new boolean[domainSizes.length][domainSizes.length][][];
	}

	protected boolean hasConstraint(int variable1, int variable2)
	{
		return constraints[variable1][variable2];
	}

	protected boolean hasConflict(int variable1, int variable2, int value1, int value2)
	{
		return conflicts[variable1][variable2][value1][value2];
	}

	protected void storeConstraint(int variable1, int variable2)
	{
		constraints[variable1][variable2] = true;
		// Storing a constraint again replaces its table and drops the conflicts already stored for
		// that pair.
		conflicts[variable1][variable2] = new boolean[domainSizes[variable1]][domainSizes[variable2]];
	}

	protected void storeConflict(int variable1, int variable2, int value1, int value2)
	{
		conflicts[variable1][variable2][value1][value2] = true;
	}

}
