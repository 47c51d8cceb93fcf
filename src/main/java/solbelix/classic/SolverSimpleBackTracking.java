package solbelix.classic;

import solbelix.csp.CspAbstract;

/**
 * Chronological backtracking (BT): each value of a variable is checked against all earlier
 * variables, and a dead end steps back to the previous variable.
 */
public class SolverSimpleBackTracking extends SolverAbstract
{

	public SolverSimpleBackTracking(CspAbstract csp)
	{
		super(csp);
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
		int h = i - 1;
		// i restarts from its first value when next reached; h = -1 makes hasNextValue false and
		// ends the search.
		v[i] = -1;
		consistent = hasNextValue(h);
		return h;
	}

}
