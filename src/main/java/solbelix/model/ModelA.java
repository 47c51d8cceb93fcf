package solbelix.model;

import java.util.Random;

import solbelix.csp.CspAbstract;

/**
 * Model A: each pair of variables is a constraint with probability p1 and each value pair of a
 * constraint conflicts with probability p2.
 */
public class ModelA extends ModelAbstract
{

	public ModelA(CspAbstract csp)
	{
		super(csp);
	}

	/**
	 * Draws the constraints, then the conflicts of each constraint in pair order.
	 */
	public void produceProblem(int domainSize, boolean constantDomainSize, int numberOfVariables,
		double connectivity, double tightness, Random random)
	{
		// Comes first: pair numbering and the value pair counts depend on it.
		setDomainSizes(domainSize, constantDomainSize, numberOfVariables, random);
		// All constraint draws come before any conflict draw.
		conflictsWithProbability(constraintsWithProbability(connectivity, random), tightness, random);
	}

}
