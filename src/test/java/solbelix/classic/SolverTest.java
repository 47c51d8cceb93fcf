package solbelix.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

import solbelix.csp.CspAbstract;
import solbelix.csp.CspArray;

/**
 * Runs the 15 classic solvers on small problems against plain enumeration, and checks that
 * conflict-directed backjumping saves checks where a jump pays.
 */
public class SolverTest
{

	/**
	 * The 15 solvers in the order of the -R letters a to o.
	 */
	private static SolverAbstract[] solvers(CspAbstract csp)
	{
		// The index maps to the -R letter in the assertion message, so this order must stay a to
		// o.
		return new SolverAbstract[] {
			new SolverSimpleBackTracking(csp),
			new SolverSimpleBackMarking(csp),
			new SolverSimpleBackJumping(csp),
			new SolverSimpleForwardChecking(csp),
			new SolverBackMarkingAndBackJumping(csp),
			new SolverBackMarkingAndConflictDirectedBackJumping(csp),
			new SolverBackMarkingAndGraphBasedBackJumping(csp),
			new SolverConstraintDirectedBackJumping(csp),
			new SolverGraphBasedBackJumping(csp),
			new SolverForwardCheckingAndBackJumping(csp),
			new SolverForwardCheckingAndConflictDirectedBackJumping(csp),
			new SolverForwardCheckingAndGraphBasedBackJumping(csp),
			new SolverForwardCheckingWithDynamicVariableOrdering(csp),
			new SolverForwardCheckingWithFullArcConsistency(csp),
			new SolverMaintainingArcConsistencyWithDynamicVariableOrdering(csp) };
	}

	/**
	 * Plain enumeration: whether any complete assignment is a solution.
	 */
	private static boolean enumerate(CspAbstract csp) throws Exception
	{
		int n = csp.getNumberOfVariables();
		int[] assignment = new int[n];
		for (int i = 0; i < n; i++)
		{
			// An empty domain has no solution, and the odometer below would otherwise test value 0
			// of it.
			if (csp.getDomainSize(i) == 0)
			{
				return false;
			}
		}
		while (true)
		{
			// With no variables the empty assignment is checked once and counts as a solution.
			if (csp.isSolution(assignment))
			{
				return true;
			}
			int i = n - 1;
			// Odometer step from the last variable; a wrapped digit resets to 0 and carries left,
			// e.g. sizes {2, 3}: {0, 2} becomes {1, 0}.
			while (i >= 0 && ++assignment[i] == csp.getDomainSize(i))
			{
				assignment[i--] = 0;
			}
			// The carry ran past variable 0, so every assignment has been tried.
			if (i < 0)
			{
				return false;
			}
		}
	}

	/**
	 * Asserts that all 15 solvers give the answer of enumeration; returns that answer.
	 */
	private static boolean assertAllAgree(String name, CspAbstract csp) throws Exception
	{
		// Enumeration is exponential, which keeps the problems small: at most 8 variables of 4
		// values, 65536 assignments.
		boolean expected = enumerate(csp);
		SolverAbstract[] solvers = solvers(csp);
		for (int s = 0; s < solvers.length; s++)
		{
			assertEquals(name + ", solver " + (char) ('a' + s) + " "
				+ solvers[s].getClass().getSimpleName(), expected, solvers[s].isSolvable());
		}
		return expected;
	}

	/**
	 * A random problem: each pair is constrained with the given density and each value pair of
	 * a constraint conflicts with the given tightness.
	 */
	private static CspAbstract random(Random random, int[] sizes, double density, double tightness)
	{
		CspAbstract csp = new CspArray(sizes);
		for (int i = 0; i < sizes.length; i++)
		{
			for (int j = i + 1; j < sizes.length; j++)
			{
				if (random.nextDouble() < density)
				{
					// Added explicitly so a pair stays constrained even when no conflict is drawn
					// for it.
					csp.addConstraint(i, j);
					for (int a = 0; a < sizes[i]; a++)
					{
						for (int b = 0; b < sizes[j]; b++)
						{
							if (random.nextDouble() < tightness)
							{
								csp.addConflict(i, j, a, b);
							}
						}
					}
				}
			}
		}
		return csp;
	}

	@Test
	public void testTrivialProblems() throws Exception
	{
		assertTrue(assertAllAgree("no variables", new CspArray(new int[0])));
		assertTrue(assertAllAgree("one value", new CspArray(new int[] { 1 })));
		assertFalse(assertAllAgree("empty domain", new CspArray(new int[] { 2, 0, 2 })));
		CspAbstract csp = new CspArray(new int[] { 1, 1 });
		csp.addConflict(0, 1, 0, 0);
		assertFalse(assertAllAgree("two single values in conflict", csp));
	}

	@Test
	public void testRandomProblems() throws Exception
	{
		Random random = new Random(7);
		int solvable = 0;
		int problems = 300;
		for (int p = 0; p < problems; p++)
		{
			int[] sizes = new int[2 + random.nextInt(7)];
			for (int i = 0; i < sizes.length; i++)
			{
				sizes[i] = 1 + random.nextInt(4);
			}
			CspAbstract csp = random(random, sizes, 0.3 + 0.6 * random.nextDouble(),
				0.1 + 0.5 * random.nextDouble());
			solvable += assertAllAgree("random problem " + p, csp) ? 1 : 0;
		}
		// Between 60 and 240 of the 300 must be solvable, so both answers are exercised.
		assertTrue(solvable > problems / 5 && solvable < problems * 4 / 5);
	}

	/**
	 * Loosely constrained leading variables and, at the end of the order, four variables of
	 * three values that must all differ (a pigeonhole): every branch dies deep in the tree.
	 */
	@Test
	public void testDeepPigeonhole() throws Exception
	{
		int[] sizes = { 3, 3, 3, 3, 3, 3, 3, 3, 3 };
		CspAbstract csp = random(new Random(3), sizes, 0.4, 0.2);
		// Four variables with three values that must pairwise differ cannot all be assigned,
		// whatever the random part allows.
		for (int i = 5; i < 9; i++)
		{
			for (int j = i + 1; j < 9; j++)
			{
				for (int a = 0; a < 3; a++)
				{
					csp.addConflict(i, j, a, a);
				}
			}
		}
		assertFalse(assertAllAgree("deep pigeonhole", csp));
	}

	/**
	 * The last variable loses each of its values to a different earlier variable, whatever the
	 * earlier variables take; the earlier ones are solvable among themselves.
	 */
	@Test
	public void testDeepDeadEnd() throws Exception
	{
		int[] sizes = { 2, 2, 2, 2, 2, 2, 2, 3 };
		CspAbstract csp = new CspArray(sizes);
		// Neighbours in the chain 0 to 6 may not both take 0, so alternating values satisfy them.
		for (int i = 0; i + 1 < 7; i++)
		{
			csp.addConflict(i, i + 1, 0, 0);
		}
		int[] culprits = { 1, 3, 6 };
		for (int c = 0; c < 3; c++)
		{
			for (int a = 0; a < 2; a++)
			{
				// Culprit c forbids value c of variable 7 for both of its own values, so all three
				// values die.
				csp.addConflict(culprits[c], 7, a, c);
			}
		}
		assertFalse(assertAllAgree("deep dead end", csp));
		CspAbstract relaxed = new CspArray(new int[] { 2, 2, 2, 2, 2, 2, 2, 4 });
		for (int i = 0; i + 1 < 7; i++)
		{
			relaxed.addConflict(i, i + 1, 0, 0);
		}
		for (int c = 0; c < 3; c++)
		{
			for (int a = 0; a < 2; a++)
			{
				relaxed.addConflict(culprits[c], 7, a, c);
			}
		}
		// The fourth value only needs variable 6 at 1
		relaxed.addConflict(6, 7, 0, 3);
		assertTrue(assertAllAgree("deep dead end relaxed", relaxed));
	}

	/**
	 * Variable 0 and the last variable conflict in every combination, and ten middle variables
	 * that have nothing to do with them allow many combinations: backtracking meets the dead end
	 * once per combination, conflict-directed backjumping jumps over them to variable 0.
	 */
	@Test
	public void testConflictDirectedJumpSavesChecks() throws Exception
	{
		int n = 12;
		int[] sizes = new int[n];
		for (int i = 0; i < n; i++)
		{
			sizes[i] = 2;
		}
		CspAbstract csp = new CspArray(sizes);
		// Only neighbours among variables 1 to 10 may not both be 1, which leaves 144
		// combinations.
		for (int i = 1; i + 1 < n - 1; i++)
		{
			csp.addConflict(i, i + 1, 1, 1);
		}
		// All four value pairs conflict, so variable 11 fails whatever variable 0 takes.
		for (int a = 0; a < 2; a++)
		{
			for (int b = 0; b < 2; b++)
			{
				csp.addConflict(0, n - 1, a, b);
			}
		}
		SolverAbstract backTracking = new SolverSimpleBackTracking(csp);
		SolverAbstract backJumping = new SolverConstraintDirectedBackJumping(csp);
		assertFalse(backTracking.isSolvable());
		assertFalse(backJumping.isSolvable());
		// A factor of 10 rather than exact counts; backtracking meets the dead end 288 times.
		assertTrue(backJumping.getNumberOfConflictChecks() * 10
			< backTracking.getNumberOfConflictChecks());
		assertFalse(assertAllAgree("jump over the middle", csp));
	}

}
