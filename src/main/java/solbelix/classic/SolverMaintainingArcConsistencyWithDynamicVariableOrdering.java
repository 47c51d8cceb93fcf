package solbelix.classic;

import solbelix.csp.CspAbstract;

/**
 * Maintaining arc consistency with dynamic variable ordering (MAC-DVO): the problem is made
 * arc consistent before the search, and after each value the current domains of the unlabelled
 * variables are revised against it and made arc consistent again; the variable labelled at
 * each depth is the unlabelled one with the fewest values left (the lowest index among equals).
 * The removals are marked with the depth.
 */
public class SolverMaintainingArcConsistencyWithDynamicVariableOrdering extends SolverAbstract
{

	/**
	 * The mark of the removals made before the search, which are never put back.
	 */
	private static final int ROOT = Integer.MAX_VALUE;

	public SolverMaintainingArcConsistencyWithDynamicVariableOrdering(CspAbstract csp)
	{
		super(csp);
		initialiseCurrentDomains();
		initialiseDynamicOrder();
	}

	protected boolean prepare()
	{
		// placed is all false here, so the whole problem is made arc consistent. Removals marked
		// ROOT never come back, as restore is only called with depths. A wipe-out means there is
		// no solution.
		if (!arcConsistency(placed, ROOT))
		{
			return false;
		}
		// order has no slot 0 when n is 0.
		if (n > 0)
		{
			chooseVariable(0);
		}
		return true;
	}

	protected int label(int k)
	{
		int x = order[k];
		consistent = false;
		while (!consistent && selectValue(x))
		{
			consistent = true;
			for (int y = 0; consistent && y < n; y++)
			{
				consistent = placed[y] || checkForward(x, y, k);
			}
			// Runs only when forward checking emptied no domain; its removals carry mark k and are
			// undone together with those of forward checking.
			consistent = consistent && arcConsistency(placed, k);
			if (!consistent)
			{
				rejectValue(x, k);
			}
		}
		if (consistent && k + 1 < n)
		{
			chooseVariable(k + 1);
		}
		return consistent ? k + 1 : k;
	}

	protected int unlabel(int k)
	{
		int h = k - 1;
		restore(k, -1);
		// Unplaced so that it can be chosen again when depth k is next reached.
		placed[order[k]] = false;
		if (h >= 0)
		{
			rejectValue(order[h], h);
			consistent = currentDomainSize(order[h]) > 0;
		}
		return h;
	}

}
