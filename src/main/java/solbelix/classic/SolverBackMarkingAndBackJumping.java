package solbelix.classic;

import java.util.Arrays;

import solbelix.csp.CspAbstract;

/**
 * Backmarking with Gaschnig's backjumping (BMJ): values are tested as in backmarking, and a
 * variable none of whose values was consistent jumps back to the deepest variable one of its
 * values failed against.
 */
public class SolverBackMarkingAndBackJumping extends SolverAbstract
{

	/**
	 * The deepest variable the values of each variable were checked against.
	 */
	private int[] maxCheck;

	public SolverBackMarkingAndBackJumping(CspAbstract csp)
	{
		super(csp);
		initialiseBackMarking();
		maxCheck = new int[n];
		Arrays.fill(maxCheck, -1);
	}

	protected int label(int i)
	{
		consistent = false;
		while (!consistent && ++v[i] < domainSizes[i])
		{
			consistent = backMark(i);
			// A consistent value was checked against all of 0..i-1; a failed one against mcl, set
			// whether the failure was checked now or remembered.
			maxCheck[i] = Math.max(maxCheck[i], consistent ? i - 1 : mcl[i][v[i]]);
		}
		return consistent ? i + 1 : i;
	}

	protected int unlabel(int i)
	{
		int h = maxCheck[i];
		// h = -1 ends the search, so no marks need lowering.
		if (h >= 0)
		{
			lowerBackupLevels(i, h);
		}
		// Reset to -1 so these variables restart from their first value; v[h] is kept so that h
		// goes on after its current value.
		for (int j = h + 1; j <= i; j++)
		{
			maxCheck[j] = -1;
			v[j] = -1;
		}
		consistent = hasNextValue(h);
		return h;
	}

}
