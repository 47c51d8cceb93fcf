package solbelix.classic;

import solbelix.csp.CspAbstract;

/**
 * Forward checking with conflict-directed backjumping (FC-CBJ): the conflict set of a variable
 * collects the earlier variables that removed values from a later variable which ran empty
 * under one of its values; a dead end adds those that removed its own values and jumps to the
 * deepest of them, which inherits the others.
 */
public class SolverForwardCheckingAndConflictDirectedBackJumping extends SolverAbstract
{

	public SolverForwardCheckingAndConflictDirectedBackJumping(CspAbstract csp)
	{
		super(csp);
		initialiseCurrentDomains();
		initialiseConflictSets();
	}

	protected int label(int i)
	{
		consistent = false;
		while (!consistent && selectValue(i))
		{
			int wipedOut = forwardCheck(i);
			consistent = wipedOut < 0;
			if (!consistent)
			{
				rejectValue(i, i);
				// Blames the earlier variables whose removals helped empty wipedOut.
				addRemovers(wipedOut, i);
			}
		}
		return consistent ? i + 1 : i;
	}

	protected int unlabel(int i)
	{
		// The earlier variables that removed values of i itself join the set before the jump.
		addRemovers(i, i);
		int h = jumpBack(i);
		// Undoes all removals at depths h+1..i before h drops its current value, which also undoes
		// that value's own removals.
		for (int j = i; j > h; j--)
		{
			restore(j, -1);
		}
		if (h >= 0)
		{
			rejectValue(h, h);
			consistent = currentDomainSize(h) > 0;
		}
		return h;
	}

	/**
	 * Adds the variables before i that removed values of x to the conflict set of i.
	 */
	private void addRemovers(int x, int i)
	{
		for (int a = 0; a < domainSizes[x]; a++)
		{
			// PRESENT would index -1, and marks of i or later are the rejections of i itself.
			if (removedBy[x][a] != PRESENT && removedBy[x][a] < i)
			{
				conflictSet[i][removedBy[x][a]] = true;
			}
		}
	}

}
