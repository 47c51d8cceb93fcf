/*
 * Each test builds two csps of the same shape, one backed by an array and one by a hash, and runs
 * one model's produceProblem on both with identical arguments and a Random of the same seed. The
 * helper same then asserts that the two hold the same problem. The boolean argument is true on
 * even seeds and false on odd ones, so each test covers both settings. Models B, D and F must
 * yield 23 constraints every time, while B, C and G are also checked by exactConflicts.
 */
package solbelix.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

import solbelix.csp.CspAbstract;
import solbelix.csp.CspArray;
import solbelix.csp.CspHash;

/**
 * Runs each model on a CspArray and a CspHash with the same seed, constant and random domain
 * sizes, and checks the counts the model fixes and that both hold the same problem.
 */
public class ModelTest
{

	/**
	 * There are 45 pairs i < j for 10 variables, the most constraints same can count.
	 */
	private static final int N = 10;

	private static final int D = 5;

	/**
	 * Passed unchanged as the first probability to every model.
	 */
	private static final double P1 = 0.5;

	/**
	 * Also used by exactConflicts for the expected count: with sizes 5 and 5 it gives 0.3 * 25 =
	 * 7.5, which Math.round turns into 8.
	 */
	private static final double P2 = 0.3;

	/**
	 * Seeds 0 to 5 give three runs with the flag true and three with it false.
	 */
	private static final int SEEDS = 6;

	/**
	 * Creates a csp of N variables of size D in an array or a hash.
	 */
	private static CspAbstract csp(boolean array)
	{
		int[] sizes = new int[N];
		Arrays.fill(sizes, D);
		// Both kinds start from the same sizes, so any later difference comes from the model or
		// the storage.
		return array ? new CspArray(sizes) : new CspHash(sizes);
	}

	/**
	 * Checks that both csps hold the same problem, with domain sizes from 1 to D, and returns
	 * its number of constraints.
	 */
	private static int same(CspAbstract array, CspAbstract hash) throws Exception
	{
		int constraints = 0;
		for (int i = 0; i < N; i++)
		{
			assertEquals(array.getDomainSize(i), hash.getDomainSize(i));
			assertTrue(array.getDomainSize(i) >= 1 && array.getDomainSize(i) <= D);
			// Starting j at i + 1 visits each unordered pair once, so the tally is not doubled.
			for (int j = i + 1; j < N; j++)
			{
				assertEquals(array.isConstraint(i, j), hash.isConstraint(i, j));
				constraints += array.isConstraint(i, j) ? 1 : 0;
				// Bounding by the array's sizes also fits the hash, because their sizes were
				// asserted equal above.
				for (int a = 0; a < array.getDomainSize(i); a++)
				{
					for (int b = 0; b < array.getDomainSize(j); b++)
					{
						assertEquals(array.isConflict(i, j, a, b), hash.isConflict(i, j, a, b));
					}
				}
			}
		}
		// Only the array's stored count is compared with the tally; the hash matches through the
		// per-pair checks.
		assertEquals(constraints, array.getNumberOfConstraints());
		assertEquals(array.getNumberOfConflicts(), hash.getNumberOfConflicts());
		return constraints;
	}

	/**
	 * Checks that each constraint has exactly round(P2 * d_i * d_j) conflicts.
	 */
	private static void exactConflicts(CspAbstract csp) throws Exception
	{
		for (int i = 0; i < N; i++)
		{
			for (int j = i + 1; j < N; j++)
			{
				int conflicts = 0;
				for (int a = 0; a < csp.getDomainSize(i); a++)
				{
					for (int b = 0; b < csp.getDomainSize(j); b++)
					{
						conflicts += csp.isConflict(i, j, a, b) ? 1 : 0;
					}
				}
				// Conflicts are counted for every pair but compared only for constrained ones, so
				// an unconstrained pair may hold any number.
				if (csp.isConstraint(i, j))
				{
					assertEquals(Math.round(P2 * csp.getDomainSize(i) * csp.getDomainSize(j)), conflicts);
				}
			}
		}
	}

	@Test
	public void modelA() throws Exception
	{
		for (int seed = 0; seed < SEEDS; seed++)
		{
			CspAbstract array = csp(true);
			CspAbstract hash = csp(false);
			// Each csp gets its own Random with the same seed, so both see the same sequence of
			// draws.
			new ModelA(array).produceProblem(D, seed % 2 == 0, N, P1, P2, new Random(seed));
			new ModelA(hash).produceProblem(D, seed % 2 == 0, N, P1, P2, new Random(seed));
			same(array, hash);
		}
	}

	@Test
	public void modelB() throws Exception
	{
		for (int seed = 0; seed < SEEDS; seed++)
		{
			CspAbstract array = csp(true);
			CspAbstract hash = csp(false);
			new ModelB(array).produceProblem(D, seed % 2 == 0, N, P1, P2, new Random(seed));
			new ModelB(hash).produceProblem(D, seed % 2 == 0, N, P1, P2, new Random(seed));
			// The constraint count must equal 23 for every seed and both flag values.
			assertEquals(23, same(array, hash));
			// Only the array is checked, since same has already shown the hash has identical
			// conflicts.
			exactConflicts(array);
		}
	}

	@Test
	public void modelC() throws Exception
	{
		for (int seed = 0; seed < SEEDS; seed++)
		{
			CspAbstract array = csp(true);
			CspAbstract hash = csp(false);
			new ModelC(array).produceProblem(D, seed % 2 == 0, N, P1, P2, new Random(seed));
			new ModelC(hash).produceProblem(D, seed % 2 == 0, N, P1, P2, new Random(seed));
			same(array, hash);
			exactConflicts(array);
		}
	}

	@Test
	public void modelD() throws Exception
	{
		for (int seed = 0; seed < SEEDS; seed++)
		{
			CspAbstract array = csp(true);
			CspAbstract hash = csp(false);
			new ModelD(array).produceProblem(D, seed % 2 == 0, N, P1, P2, new Random(seed));
			new ModelD(hash).produceProblem(D, seed % 2 == 0, N, P1, P2, new Random(seed));
			assertEquals(23, same(array, hash));
		}
	}

	@Test
	public void modelE() throws Exception
	{
		for (int seed = 0; seed < SEEDS; seed++)
		{
			CspAbstract array = csp(true);
			CspAbstract hash = csp(false);
			new ModelE(array).produceProblem(D, seed % 2 == 0, N, P1, P2, new Random(seed));
			new ModelE(hash).produceProblem(D, seed % 2 == 0, N, P1, P2, new Random(seed));
			same(array, hash);
		}
	}

	@Test
	public void modelF() throws Exception
	{
		for (int seed = 0; seed < SEEDS; seed++)
		{
			CspAbstract array = csp(true);
			CspAbstract hash = csp(false);
			new ModelF(array).produceProblem(D, seed % 2 == 0, N, P1, P2, new Random(seed));
			new ModelF(hash).produceProblem(D, seed % 2 == 0, N, P1, P2, new Random(seed));
			assertEquals(23, same(array, hash));
		}
	}

	@Test
	public void modelG() throws Exception
	{
		for (int seed = 0; seed < SEEDS; seed++)
		{
			CspAbstract array = csp(true);
			CspAbstract hash = csp(false);
			new ModelG(array).produceProblem(D, seed % 2 == 0, N, P1, P2, new Random(seed));
			new ModelG(hash).produceProblem(D, seed % 2 == 0, N, P1, P2, new Random(seed));
			same(array, hash);
			exactConflicts(array);
		}
	}

}
