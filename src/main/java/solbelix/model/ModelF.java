package solbelix.model;

import java.util.Random;

import solbelix.csp.CspAbstract;

/**
 * Model F: exactly round(p1 * n(n-1)/2) constraints chosen uniformly (as B), then
 * round(p2 * the sum of d_i * d_j over them) conflicting value pairs drawn uniformly,
 * independently and with repetition from their value pairs. A value pair drawn twice counts
 * once, so the tightness lands below the request.
 */
public class ModelF extends ModelAbstract
{

	public ModelF(CspAbstract csp)
	{
		super(csp);
	}

	/**
	 * Chooses and adds the constraints, then draws the conflicts.
	 */
	public void produceProblem(int domainSize, boolean constantDomainSize, int numberOfVariables,
		double connectivity, double tightness, Random random)
	{
		setDomainSizes(domainSize, constantDomainSize, numberOfVariables, random);
		boolean[] constraints = constraintsExactly(connectivity, random);
		// Added before the draws, so a chosen pair stays a constraint even when none of its value
		// pairs is drawn.
		for (int pair = 0; pair < constraints.length; pair++)
		{
			if (constraints[pair])
			{
				csp.addConstraint(first[pair], second[pair]);
			}
		}
		conflictsDrawn(constraints, tightness, random);
	}

}
