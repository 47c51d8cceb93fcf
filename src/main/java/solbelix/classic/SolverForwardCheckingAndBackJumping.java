package solbelix.classic;

import java.util.Arrays;

import solbelix.csp.CspAbstract;

/**
 * Forward checking with Gaschnig's backjumping (FC-BJ): a variable none of whose values was
 * consistent jumps back to the deepest earlier variable that removed one of its values or one
 * of the values of a later variable that ran empty; a variable that had a consistent value
 * steps back chronologically.
 */
public class SolverForwardCheckingAndBackJumping extends SolverAbstract
{

	/**
	 * The deepest variable to blame for the failures of the values of each variable.
	 */
	private int[] maxCheck;

	public SolverForwardCheckingAndBackJumping(CspAbstract csp)
	{
		super(csp);
		initialiseCurrentDomains();
		maxCheck = new int[n];
		Arrays.fill(maxCheck, -1);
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
				// The remaining removals of the wiped-out variable with marks below i were made by
				// earlier variables; the deepest of them is blamed.
				maxCheck[i] = Math.max(maxCheck[i], deepestRemover(wipedOut, i));
			}
		}
		if (consistent)
		{
			// After a consistent value, a later dead end of i steps back to i - 1 chronologically.
			maxCheck[i] = i - 1;
		}
		return consistent ? i + 1 : i;
	}

	protected int unlabel(int i)
	{
		// Values of i removed by earlier variables blame them too; the rejections of i itself
		// carry mark i and are left out.
		int h = Math.max(maxCheck[i], deepestRemover(i, i));
		// Undoes every removal made at depths h+1..i, including the rejected values of i. v needs
		// no reset, as selectValue starts from 0.
		for (int j = i; j > h; j--)
		{
			restore(j, -1);
			maxCheck[j] = -1;
		}
		if (h >= 0)
		{
			rejectValue(h, h);
			consistent = currentDomainSize(h) > 0;
		}
		return h;
	}

	/**
	 * The deepest variable below the given one that removed a value of x, or -1.
	 */
	private int deepestRemover(int x, int below)
	{
		int deepest = -1;
		for (int a = 0; a < domainSizes[x]; a++)
		{
			// PRESENT (-1) passes this test but cannot raise the result above -1.
			if (removedBy[x][a] < below)
			{
				deepest = Math.max(deepest, removedBy[x][a]);
			}
		}
		return deepest;
	}

}
