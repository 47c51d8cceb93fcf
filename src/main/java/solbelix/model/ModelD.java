package solbelix.model;

import java.util.Random;

import solbelix.csp.CspAbstract;

/**
 * Model D: exactly round(p1 * n(n-1)/2) constraints chosen uniformly (as B), each value pair
 * of which conflicts with probability p2 (as A).
 */
public class ModelD extends ModelAbstract
{

	public ModelD(CspAbstract csp)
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
		// Constraints are chosen before any conflict draw, so one seed always gives the same
		// problem.
		conflictsWithProbability(constraintsExactly(connectivity, random), tightness, random);
	}

}
