package solbelix.classic;

import solbelix.csp.CspAbstract;

/**
 * Forward checking with full arc consistency (full look-ahead): after each value, forward
 * checking removes the conflicting values of the later variables, and then the current domains
 * of all later variables are made arc consistent among themselves; the value is rejected when
 * a domain runs empty. Static order, chronological backtracking.
 */
public class SolverForwardCheckingWithFullArcConsistency extends SolverAbstract
{

	/**
	 * Whether a variable lies at or before the current depth.
	 */
	private boolean[] past;

	public SolverForwardCheckingWithFullArcConsistency(CspAbstract csp)
	{
		super(csp);
		initialiseCurrentDomains();
		past = new boolean[n];
	}

	protected int label(int i)
	{
		// Set before the values are tried, so arcConsistency treats i as fixed and never prunes
		// its domain.
		past[i] = true;
		consistent = false;
		while (!consistent && selectValue(i))
		{
			// Arc consistency runs only after forward checking leaves every later domain
			// non-empty. Its removals carry mark i, so rejectValue and restore undo them too.
			consistent = forwardCheck(i) < 0 && arcConsistency(past, i);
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
		restore(i, -1);
		// i is unfixed again for the arc consistency of earlier depths.
		past[i] = false;
		if (h >= 0)
		{
			rejectValue(h, h);
			consistent = currentDomainSize(h) > 0;
		}
		return h;
	}

}
