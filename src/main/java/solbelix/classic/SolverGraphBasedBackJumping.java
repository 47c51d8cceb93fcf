package solbelix.classic;

import solbelix.csp.CspAbstract;

/**
 * Graph-based backjumping (GBJ): a dead end jumps to the deepest earlier neighbour in the
 * constraint graph of the variable, or of the later dead ends that jumped to it.
 */
public class SolverGraphBasedBackJumping extends SolverAbstract
{

	public SolverGraphBasedBackJumping(CspAbstract csp)
	{
		super(csp);
		initialiseConflictSets();
	}

	protected int label(int i)
	{
		consistent = false;
		while (!consistent && ++v[i] < domainSizes[i])
		{
			consistent = firstConflict(i) < 0;
		}
		return consistent ? i + 1 : i;
	}

	protected int unlabel(int i)
	{
		// The blame is the earlier neighbours of i, plus what later dead ends passed on through
		// jumpBack.
		addEarlierNeighbours(i, i, conflictSet[i]);
		int h = jumpBack(i);
		for (int j = h + 1; j <= i; j++)
		{
			// Cleared so that these variables restart from value 0.
			v[j] = -1;
		}
		consistent = hasNextValue(h);
		return h;
	}

}
