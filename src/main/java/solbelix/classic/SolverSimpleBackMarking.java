package solbelix.classic;

import solbelix.csp.CspAbstract;

/**
 * Backmarking (BM): chronological backtracking that remembers, per value, the variable it
 * was last checked against (mcl) and, per variable, the shallowest variable changed since
 * (mbl), so that checks whose outcome is known are not repeated.
 */
public class SolverSimpleBackMarking extends SolverAbstract
{

	public SolverSimpleBackMarking(CspAbstract csp)
	{
		super(csp);
		initialiseBackMarking();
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
		int h = i - 1;
		// So that label restarts i from its first value.
		v[i] = -1;
		if (h >= 0)
		{
			// Every variable after h must recheck from h; h = -1 ends the search, so no marks are
			// kept for it.
			lowerBackupLevels(i, h);
		}
		consistent = hasNextValue(h);
		return h;
	}

}
