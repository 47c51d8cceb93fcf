package solbelix.model;

import java.util.Arrays;
import java.util.Random;

import solbelix.csp.CspAbstract;

/**
 * A generator of random binary csps that fills the csp it was given. The pairs of variables
 * i < j are numbered in index order and every draw is made in that order, so the same random
 * generator gives the same problem whichever storage holds it.
 */
public abstract class ModelAbstract
{

	/**
	 * The csp to fill.
	 */
	protected CspAbstract csp;

	/**
	 * The smaller and the larger variable of each pair, numbered i < j in index order.
	 */
	protected int[] first;

	protected int[] second;

	/**
	 * The domain size of each variable.
	 */
	private int[] domainSizes;

	public ModelAbstract(CspAbstract csp)
	{
		this.csp = csp;
	}

	/**
	 * Fills the csp; p1 = connectivity, p2 = tightness. With constantDomainSize false each
	 * variable first gets a random domain size from 1 to domainSize.
	 */
	public abstract void produceProblem(int domainSize, boolean constantDomainSize,
		int numberOfVariables, double connectivity, double tightness, Random random);

	/**
	 * Sets the domain sizes, random from 1 to domainSize where they are not constant, and
	 * numbers the pairs of variables.
	 */
	protected void setDomainSizes(int domainSize, boolean constantDomainSize,
		int numberOfVariables, Random random)
	{
		domainSizes = new int[numberOfVariables];
		for (int i = 0; i < numberOfVariables; i++)
		{
			// One draw per variable in index order, and only when sizes vary; nextInt needs
			// domainSize >= 1.
			domainSizes[i] = constantDomainSize ? domainSize : 1 + random.nextInt(domainSize);
			csp.setDomainSize(i, domainSizes[i]);
		}
		// n = 4 gives 6 pairs: (0,1) (0,2) (0,3) (1,2) (1,3) (2,3); n = 0 or 1 gives none.
		int pairs = numberOfVariables * (numberOfVariables - 1) / 2;
		first = new int[pairs];
		second = new int[pairs];
		int pair = 0;
		for (int i = 0; i < numberOfVariables; i++)
		{
			for (int j = i + 1; j < numberOfVariables; j++)
			{
				first[pair] = i;
				second[pair++] = j;
			}
		}
	}

	/**
	 * The number of the pair of variables v1 < v2.
	 */
	protected int pair(int variable1, int variable2)
	{
		int n = domainSizes.length;
		// Needs setDomainSizes first and variable1 < variable2; n = 4, (1, 3) gives 4 - 1 + 3 - 1
		// - 1 = 4.
		return variable1 * n - variable1 * (variable1 + 1) / 2 + variable2 - variable1 - 1;
	}

	/**
	 * The number of value pairs of a pair of variables.
	 */
	protected int valuePairs(int pair)
	{
		return domainSizes[first[pair]] * domainSizes[second[pair]];
	}

	/**
	 * Exactly k of the numbers 0..total-1, chosen uniformly by a partial Fisher-Yates shuffle.
	 */
	protected int[] choose(int k, int total, Random random)
	{
		// Takes memory and time in proportion to total, even for small k.
		int[] numbers = new int[total];
		for (int i = 0; i < total; i++)
		{
			numbers[i] = i;
		}
		// A negative k gives nothing and a k above total gives all of them.
		k = Math.max(0, Math.min(k, total));
		for (int i = 0; i < k; i++)
		{
			// j is drawn from [i, total), so the first k slots are a uniform sample without
			// repetition, with exactly k draws.
			int j = i + random.nextInt(total - i);
			int swap = numbers[i];
			numbers[i] = numbers[j];
			numbers[j] = swap;
		}
		return Arrays.copyOf(numbers, k);
	}

	/**
	 * Marks each pair of variables as a constraint with probability p.
	 */
	protected boolean[] constraintsWithProbability(double p, Random random)
	{
		boolean[] constraints = new boolean[first.length];
		for (int pair = 0; pair < first.length; pair++)
		{
			// One draw per pair even when p is 0 or 1, so the draws that follow keep their place;
			// p <= 0 marks none, p >= 1 all.
			constraints[pair] = random.nextDouble() < p;
		}
		return constraints;
	}

	/**
	 * Marks exactly round(connectivity * n(n-1)/2) pairs of variables as constraints, chosen
	 * uniformly.
	 */
	protected boolean[] constraintsExactly(double connectivity, Random random)
	{
		boolean[] constraints = new boolean[first.length];
		// Connectivity 0.5 over 6 pairs gives round(3.0) = 3 constraints.
		int[] chosen = choose((int) Math.round(connectivity * first.length), first.length, random);
		for (int i = 0; i < chosen.length; i++)
		{
			constraints[chosen[i]] = true;
		}
		return constraints;
	}

	/**
	 * Adds the marked constraints, each value pair of which conflicts with probability p.
	 */
	protected void conflictsWithProbability(boolean[] constraints, double p, Random random)
	{
		for (int pair = 0; pair < constraints.length; pair++)
		{
			if (constraints[pair])
			{
				csp.addConstraint(first[pair], second[pair]);
				int d = domainSizes[second[pair]];
				// Value pairs are numbered row-major, value = value1 * d + value2, one draw each;
				// d_i = 2, d_j = 3, value 4 gives (1, 1).
				for (int value = 0; value < valuePairs(pair); value++)
				{
					if (random.nextDouble() < p)
					{
						csp.addConflict(first[pair], second[pair], value / d, value % d);
					}
				}
			}
		}
	}

	/**
	 * Adds the marked constraints, each with exactly round(tightness * d_i * d_j) conflicting
	 * value pairs chosen uniformly.
	 */
	protected void conflictsExactly(boolean[] constraints, double tightness, Random random)
	{
		for (int pair = 0; pair < constraints.length; pair++)
		{
			if (constraints[pair])
			{
				csp.addConstraint(first[pair], second[pair]);
				int d = domainSizes[second[pair]];
				// Tightness 0.3 over 3 x 3 value pairs gives round(2.7) = 3 conflicts.
				int[] chosen = choose((int) Math.round(tightness * valuePairs(pair)),
					valuePairs(pair), random);
				for (int i = 0; i < chosen.length; i++)
				{
					csp.addConflict(first[pair], second[pair], chosen[i] / d, chosen[i] % d);
				}
			}
		}
	}

	/**
	 * Draws round(tightness * the value pairs of the marked pairs of variables) conflicts
	 * uniformly, independently and with repetition from those value pairs; a pair of variables
	 * becomes a constraint when one of its value pairs is drawn.
	 */
	protected void conflictsDrawn(boolean[] pairs, double tightness, Random random)
	{
		int[] marked = new int[pairs.length];
		// start holds each marked pair's first number in one numbering of all their value pairs;
		// long keeps the sum from overflowing.
		long[] start = new long[pairs.length];
		int count = 0;
		long total = 0;
		for (int pair = 0; pair < pairs.length; pair++)
		{
			if (pairs[pair])
			{
				marked[count] = pair;
				start[count++] = total;
				total += valuePairs(pair);
			}
		}
		// Trimmed to the marked pairs, so the search sees only ascending offsets.
		start = Arrays.copyOf(start, count);
		// With no value pairs, round(tightness * 0) is 0 and nothing is drawn.
		for (long draw = Math.round(tightness * total); draw > 0; draw--)
		{
			long value = random.nextLong(total);
			int index = Arrays.binarySearch(start, value);
			// On a miss, binarySearch gives -(insertion point) - 1; -index - 2 is the last start
			// <= value. start {0, 9, 18}, value 10: -3 becomes 1.
			index = index >= 0 ? index : -index - 2;
			int pair = marked[index];
			int d = domainSizes[second[pair]];
			// value is now the offset within that pair, split row-major as above.
			value -= start[index];
			csp.addConflict(first[pair], second[pair], (int) (value / d), (int) (value % d));
		}
	}

}
