package solbelix.model;

import java.util.Random;

import solbelix.csp.CspAbstract;

/**
 * Model G: p1 is the p of a geometric distribution. Each variable draws k from it (the
 * failed trials before the first success) and gets constraints to k other variables chosen
 * uniformly, at most n - 1; a constraint already there is not added twice. Each constraint
 * has exactly round(p2 * d_i * d_j) conflicting value pairs chosen uniformly (as B).
 */
public class ModelG extends ModelAbstract
{

	public ModelG(CspAbstract csp)
	{
		super(csp);
	}

	/**
	 * Draws the constraints of each variable in order, then the conflicts of each constraint
	 * in pair order.
	 */
	public void produceProblem(int domainSize, boolean constantDomainSize, int numberOfVariables,
		double connectivity, double tightness, Random random)
	{
		setDomainSizes(domainSize, constantDomainSize, numberOfVariables, random);
		boolean[] constraints = new boolean[first.length];
		for (int i = 0; i < numberOfVariables; i++)
		{
			int k = 0;
			// Connectivity <= 0 runs to the cap of n - 1; connectivity >= 1 stops at once with k =
			// 0.
			while (k < numberOfVariables - 1 && random.nextDouble() >= connectivity)
			{
				k++;
			}
			// Picks from the n - 1 other variables.
			int[] others = choose(k, numberOfVariables - 1, random);
			for (int other = 0; other < k; other++)
			{
				// The other variables are numbered 0..n-2 without i
				int j = others[other] < i ? others[other] : others[other] + 1;
				// A pair marked from both of its ends is still counted once.
				constraints[i < j ? pair(i, j) : pair(j, i)] = true;
			}
		}
		conflictsExactly(constraints, tightness, random);
	}

}
