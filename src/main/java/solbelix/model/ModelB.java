package solbelix.model;

import java.util.Random;

import solbelix.csp.CspAbstract;

/**
 * Model B: exactly round(p1 * n(n-1)/2) constraints chosen uniformly, each with exactly
 * round(p2 * d_i * d_j) conflicting value pairs chosen uniformly.
 */
public class ModelB extends ModelAbstract
{

	public ModelB(CspAbstract csp)
	{
		super(csp);
	}

	/**
	 * Chooses the constraints, then the conflicts of each constraint in pair order.
	 */
	public void produceProblem(int domainSize, boolean constantDomainSize, int numberOfVariables,
		double connectivity, double tightness, Random random)
	{
		setDomainSizes(domainSize, constantDomainSize, numberOfVariables, random);
		// Constraints are chosen before any conflict, so one seed always gives the same problem.
		conflictsExactly(constraintsExactly(connectivity, random), tightness, random);
	}

}
