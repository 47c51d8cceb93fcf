package solbelix.classic;

import java.util.Arrays;

import solbelix.csp.CspAbstract;

/**
 * Gaschnig's backjumping (BJ): a variable none of whose values was consistent jumps back to
 * the deepest variable any of its values was checked against; a variable that had a
 * consistent value steps back chronologically.
 */
public class SolverSimpleBackJumping extends SolverAbstract
{

	/**
	 * The deepest variable checked against by the values of each variable.
	 */
	private int[] maxCheck;

	public SolverSimpleBackJumping(CspAbstract csp)
	{
		super(csp);
		maxCheck = new int[n];
		Arrays.fill(maxCheck, -1);
	}

	protected int label(int i)
	{
		consistent = false;
		while (!consistent && ++v[i] < domainSizes[i])
		{
			int h = firstConflict(i);
			consistent = h < 0;
			// A failure at h means 0..h were checked. A consistent value checked all of 0..i-1,
			// which makes a later dead end step back to i - 1.
			maxCheck[i] = Math.max(maxCheck[i], consistent ? i - 1 : h);
		}
		return consistent ? i + 1 : i;
	}

	protected int unlabel(int i)
	{
		int h = maxCheck[i];
		// These variables restart from value 0 with no record of checks; v[h] is kept so that h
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
