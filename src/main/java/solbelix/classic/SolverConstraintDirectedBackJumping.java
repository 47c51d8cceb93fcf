package solbelix.classic;

import solbelix.csp.CspAbstract;

/**
 * Conflict-directed backjumping (CBJ): each variable collects the earlier variables its values
 * failed against; a dead end jumps to the deepest of them, which inherits the others.
 */
public class SolverConstraintDirectedBackJumping extends SolverAbstract
{

	public SolverConstraintDirectedBackJumping(CspAbstract csp)
	{
		super(csp);
		initialiseConflictSets();
	}

	protected int label(int i)
	{
		consistent = false;
		while (!consistent && ++v[i] < domainSizes[i])
		{
			// The first conflict is the shallowest variable the value fails against, and only that
			// variable is blamed.
			int h = firstConflict(i);
			consistent = h < 0;
			if (!consistent)
			{
				conflictSet[i][h] = true;
			}
		}
		return consistent ? i + 1 : i;
	}

	protected int unlabel(int i)
	{
		// An empty conflict set gives -1, which ends the search.
		int h = jumpBack(i);
		for (int j = h + 1; j <= i; j++)
		{
			v[j] = -1;
		}
		consistent = hasNextValue(h);
		return h;
	}

}
