package solbelix.classic;

import solbelix.csp.CspAbstract;

/**
 * Forward checking with dynamic variable ordering (FC-DVO): as forward checking, but the
 * variable labelled at each depth is the unlabelled one with the fewest values left in its
 * current domain (the lowest index among equals). The removals are marked with the depth.
 */
public class SolverForwardCheckingWithDynamicVariableOrdering extends SolverAbstract
{

	public SolverForwardCheckingWithDynamicVariableOrdering(CspAbstract csp)
	{
		super(csp);
		initialiseCurrentDomains();
		initialiseDynamicOrder();
	}

	protected boolean prepare()
	{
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
				// x is placed already and so skipped; the removals are marked with the depth k,
				// not with the variable.
				consistent = placed[y] || checkForward(x, y, k);
			}
			if (!consistent)
			{
				rejectValue(x, k);
			}
		}
		if (consistent && k + 1 < n)
		{
			// Chosen now, with the domains just pruned by the value of x.
			chooseVariable(k + 1);
		}
		return consistent ? k + 1 : k;
	}

	protected int unlabel(int k)
	{
		int h = k - 1;
		restore(k, -1);
		// The variable at depth k goes back among the unplaced ones and may be chosen again.
		placed[order[k]] = false;
		if (h >= 0)
		{
			// order[h] stays placed and drops its current value under its own depth mark.
			rejectValue(order[h], h);
			consistent = currentDomainSize(order[h]) > 0;
		}
		return h;
	}

}
