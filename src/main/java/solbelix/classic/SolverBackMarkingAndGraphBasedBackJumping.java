package solbelix.classic;

import solbelix.csp.CspAbstract;

/**
 * Backmarking with graph-based backjumping: values are tested as in backmarking, and a dead
 * end jumps as in GBJ, to the deepest earlier neighbour in the constraint graph of it and of
 * the later dead ends that jumped to it.
 */
public class SolverBackMarkingAndGraphBasedBackJumping extends SolverAbstract
{

	public SolverBackMarkingAndGraphBasedBackJumping(CspAbstract csp)
	{
		super(csp);
		initialiseBackMarking();
		initialiseConflictSets();
	}

	protected int label(int i)
	{
		consistent = false;
		while (!consistent && ++v[i] < domainSizes[i])
		{
			consistent = backMark(i);
		}
		return consistent ? i + 1 : i;
	}

	protected int unlabel(int i)
	{
		// Value failures are not recorded; the blame is the earlier neighbours of i, added to what
		// later dead ends passed on.
		addEarlierNeighbours(i, i, conflictSet[i]);
		int h = jumpBack(i);
		if (h >= 0)
		{
			// h = -1 ends the search, so no marks are kept for it.
			lowerBackupLevels(i, h);
		}
		for (int j = h + 1; j <= i; j++)
		{
			v[j] = -1;
		}
		consistent = hasNextValue(h);
		return h;
	}

}
