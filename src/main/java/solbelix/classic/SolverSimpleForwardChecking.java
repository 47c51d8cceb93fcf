package solbelix.classic;

import solbelix.csp.CspAbstract;

/**
 * Forward checking (FC): a value of a variable removes the conflicting values from the current
 * domains of the later variables and is rejected when one of them runs empty; a dead end steps
 * back to the previous variable.
 */
public class SolverSimpleForwardChecking extends SolverAbstract
{

	public SolverSimpleForwardChecking(CspAbstract csp)
	{
		super(csp);
		initialiseCurrentDomains();
	}

	protected int label(int i)
	{
		consistent = false;
		while (!consistent && selectValue(i))
		{
			consistent = forwardCheck(i) < 0;
			if (!consistent)
			{
				rejectValue(i, i);
			}
		}
		return consistent ? i + 1 : i;
	}

	protected int unlabel(int i)
	{
		int h = i - 1;
		// Puts back the rejected values of i, which carry mark i, so that i has its full domain
		// next time.
		restore(i, -1);
		if (h >= 0)
		{
			// Drops the current value of h and undoes its removals; an empty domain makes the next
			// step another dead end.
			rejectValue(h, h);
			consistent = currentDomainSize(h) > 0;
		}
		return h;
	}

}
