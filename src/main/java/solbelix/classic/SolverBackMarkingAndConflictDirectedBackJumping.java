package solbelix.classic;

import solbelix.csp.CspAbstract;

/**
 * Backmarking with conflict-directed backjumping (BM-CBJ): values are tested as in
 * backmarking, the variable a value failed against (checked now or remembered in mcl) joins
 * the conflict set, and dead ends jump as in CBJ.
 */
public class SolverBackMarkingAndConflictDirectedBackJumping extends SolverAbstract
{

	public SolverBackMarkingAndConflictDirectedBackJumping(CspAbstract csp)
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
			if (!consistent)
			{
				// After a failed test mcl holds the variable failed against, checked now or
				// remembered, so remembered failures still blame it.
				conflictSet[i][mcl[i][v[i]]] = true;
			}
		}
		return consistent ? i + 1 : i;
	}

	protected int unlabel(int i)
	{
		int h = jumpBack(i);
		if (h >= 0)
		{
			lowerBackupLevels(i, h);
		}
		for (int j = h + 1; j <= i; j++)
		{
			// Only v is reset here; jumpBack has already cleared the sets of h+1..i.
			v[j] = -1;
		}
		consistent = hasNextValue(h);
		return h;
	}

}
