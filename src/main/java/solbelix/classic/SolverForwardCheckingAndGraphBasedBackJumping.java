package solbelix.classic;

import solbelix.csp.CspAbstract;

/**
 * Forward checking with graph-based backjumping (FC-GBJ): the jump set of a variable holds its
 * earlier neighbours in the constraint graph and the earlier neighbours of each later variable
 * that ran empty under one of its values; a dead end jumps to the deepest of them, which
 * inherits the others.
 */
public class SolverForwardCheckingAndGraphBasedBackJumping extends SolverAbstract
{

	public SolverForwardCheckingAndGraphBasedBackJumping(CspAbstract csp)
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
				// Forward checking only removes values through a constraint, so the earlier
				// neighbours of the wiped-out variable are the ones that could have emptied it.
				addEarlierNeighbours(wipedOut, i, conflictSet[i]);
			}
		}
		return consistent ? i + 1 : i;
	}

	protected int unlabel(int i)
	{
		// The earlier neighbours of i are the variables that could have removed its values.
		addEarlierNeighbours(i, i, conflictSet[i]);
		int h = jumpBack(i);
		// Undoes depths h+1..i before h drops its value.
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

}
