package solbelix.model;

import java.util.Random;

import solbelix.csp.CspAbstract;

/**
 * Model C: each pair of variables is a constraint with probability p1 (as A), each with
 * exactly round(p2 * d_i * d_j) conflicting value pairs chosen uniformly (as B).
 */
public class ModelC extends ModelAbstract
{

	public ModelC(CspAbstract csp)
	{
		super(csp);
	}

	/**
	 * Draws the constraints, then the conflicts of each constraint in pair order.
	 */
	public void produceProblem(int domainSize, boolean constantDomainSize, int numberOfVariables,
		double connectivity, double tightness, Random random)
	{
		setDomainSizes(domainSize, constantDomainSize, numberOfVariables, random);
		// Every constraint draw comes before the conflict choices for any constraint, in pair
		// order.
		conflictsExactly(constraintsWithProbability(connectivity, random), tightness, random);
	}

}
