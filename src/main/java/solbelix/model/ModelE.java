package solbelix.model;

import java.util.Arrays;
import java.util.Random;

import solbelix.csp.CspAbstract;

/**
 * Model E: round(p2 * the sum of d_i * d_j over all pairs of variables) conflicting value
 * pairs drawn uniformly, independently and with repetition from the value pairs of all pairs
 * of variables; a pair of variables becomes a constraint when one of its value pairs is
 * drawn. The connectivity p1 is not used.
 */
public class ModelE extends ModelAbstract
{

	public ModelE(CspAbstract csp)
	{
		super(csp);
	}

	/**
	 * Draws the conflicts from the value pairs of all pairs of variables.
	 */
	public void produceProblem(int domainSize, boolean constantDomainSize, int numberOfVariables,
		double connectivity, double tightness, Random random)
	{
		setDomainSizes(domainSize, constantDomainSize, numberOfVariables, random);
		boolean[] pairs = new boolean[first.length];
		// Every pair is marked, so conflicts come from all n(n-1)/2 pairs and connectivity is not
		// read.
		Arrays.fill(pairs, true);
		conflictsDrawn(pairs, tightness, random);
	}

}
