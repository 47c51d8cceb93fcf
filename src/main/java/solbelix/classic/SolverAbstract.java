package solbelix.classic;

import java.util.Arrays;

import solbelix.csp.CspAbstract;
import solbelix.exception.ArgumentOutOfBoundsException;
import solbelix.exception.InvalidArgumentOrderException;

/**
 * A complete search that decides whether a binary csp has a solution, in the frame of Prosser
 * (1993): the variables take the depths 0..n-1, and the loop of isSolvable calls label(i) while
 * the last step was consistent and unlabel(i) after a dead end, until the depth passes the last
 * variable (a solution) or falls below the first one (no solution). Each subclass implements
 * label and unlabel for its algorithm; this class holds what they share: the current
 * assignment and the conflict checks, and, set up by the subclasses that use them, the
 * backmarking tables, the conflict sets, the current domains (with forward checking and arc
 * consistency over them) and the dynamic variable order. The solvers without dynamic ordering
 * label the variables in the order 0..n-1.
 *
 * Only calls of csp.isConflict count as conflict checks. The constraint graph is read once with
 * csp.isConstraint, which is not counted, and a pair without a constraint is never checked.
 */
public abstract class SolverAbstract
{

	/**
	 * The mark of a value that is still in the current domain of its variable.
	 */
	protected static final int PRESENT = -1;

	protected CspAbstract csp;

	/**
	 * The number of variables.
	 */
	protected int n;

	/**
	 * Copied from the csp once in the constructor; the solvers never ask the csp for sizes again.
	 */
	protected int[] domainSizes;

	/**
	 * The current value of each variable, -1 before its first value.
	 */
	protected int[] v;

	/**
	 * Whether two variables share a constraint, in both orders.
	 */
	protected boolean[][] constrained;

	/**
	 * Whether the last label or unlabel left the search consistent.
	 */
	protected boolean consistent;

	/**
	 * Backmarking: the deepest variable each value of each variable was last checked against.
	 */
	protected int[][] mcl;

	/**
	 * Backmarking: the shallowest variable that changed its value since each variable was last
	 * reset.
	 */
	protected int[] mbl;

	/**
	 * For each variable, the earlier variables blamed for the failures of its values.
	 */
	protected boolean[][] conflictSet;

	/**
	 * For each value of each variable, the mark (the depth) under which it left the current
	 * domain, or PRESENT.
	 */
	protected int[][] removedBy;

	/**
	 * Dynamic variable ordering: the variable at each depth.
	 */
	protected int[] order;

	/**
	 * Dynamic variable ordering: whether a variable has a depth.
	 */
	protected boolean[] placed;

	/**
	 * Raised in check only, so pairs without a constraint never add to it.
	 */
	private long numberOfConflictChecks;

	public SolverAbstract(CspAbstract csp)
	{
		this.csp = csp;
		n = csp.getNumberOfVariables();
		domainSizes = new int[n];
		v = new int[n];
		constrained = new boolean[n][n];
		try
		{
			for (int i = 0; i < n; i++)
			{
				domainSizes[i] = csp.getDomainSize(i);
				v[i] = -1;
				// Only i < j is asked, since the csp rejects a reversed pair; the matrix is filled
				// both ways and its diagonal stays false.
				for (int j = i + 1; j < n; j++)
				{
					constrained[i][j] = constrained[j][i] = csp.isConstraint(i, j);
				}
			}
		} catch (ArgumentOutOfBoundsException e) {
			// The indices here are in range and ordered, so a checked exception from the csp is
			// rethrown unchecked.
			throw new IllegalStateException(e.toString());
		} catch (InvalidArgumentOrderException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	/**
	 * Runs the search and tells whether the csp has a solution; to be called once.
	 */
	public boolean isSolvable()
	{
		for (int i = 0; i < n; i++)
		{
			if (domainSizes[i] == 0)
			{
				// A variable without values leaves nothing to search
				return false;
			}
		}
		// prepare only runs when every domain has at least one value.
		if (!prepare())
		{
			return false;
		}
		int i = 0;
		// True so that the first step labels depth 0.
		consistent = true;
		// With n = 0 the loop is skipped and the csp counts as solvable. Depth n means every
		// variable has a value; depth -1 means the first variable ran out of values.
		while (i >= 0 && i < n)
		{
			i = consistent ? label(i) : unlabel(i);
		}
		return i >= n;
	}

	/**
	 * The number of calls of csp.isConflict made so far.
	 */
	public long getNumberOfConflictChecks()
	{
		return numberOfConflictChecks;
	}

	/**
	 * Tries to give the variable at depth i a value consistent with the search so far; sets
	 * consistent and returns i + 1 on success, i otherwise.
	 */
	protected abstract int label(int i);

	/**
	 * Backs up from the dead end at depth i; returns the depth h to go on at, having removed
	 * the value of h from its choices, and sets consistent to whether h has a value left.
	 */
	protected abstract int unlabel(int i);

	/**
	 * Work before the search; false when it already shows that there is no solution.
	 */
	protected boolean prepare()
	{
		return true;
	}

	/**
	 * Whether the current values of variables i and j are compatible.
	 */
	protected boolean check(int i, int j)
	{
		return check(i, v[i], j, v[j]);
	}

	/**
	 * Whether value a of variable i and value b of variable j are compatible; orders the pair
	 * for the csp and counts the check.
	 */
	protected boolean check(int i, int a, int j, int b)
	{
		// i == j also ends here, as the diagonal is false.
		if (!constrained[i][j])
		{
			return true;
		}
		numberOfConflictChecks++;
		try
		{
			// The csp takes the smaller variable first, so a reversed pair swaps its values along
			// with it.
			return i < j ? !csp.isConflict(i, j, a, b) : !csp.isConflict(j, i, b, a);
		} catch (ArgumentOutOfBoundsException e) {
			throw new IllegalStateException(e.toString());
		} catch (InvalidArgumentOrderException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	/**
	 * The first of the variables 0..i-1 whose value conflicts with that of i, or -1.
	 */
	protected int firstConflict(int i)
	{
		// Goes from the shallowest variable and stops at the first conflict, so no check after it
		// is made or counted.
		for (int h = 0; h < i; h++)
		{
			if (!check(i, h))
			{
				return h;
			}
		}
		return -1;
	}

	/**
	 * Whether variable h, tried in the order of its values, has a value left.
	 */
	protected boolean hasNextValue(int h)
	{
		// h = -1, a step back past the first variable, gives false and ends the search. label
		// raises v[h] before using it, so this asks whether v[h] + 1 is in range.
		return h >= 0 && v[h] + 1 < domainSizes[h];
	}

	protected void initialiseBackMarking()
	{
		// All marks start at 0, so mcl[i][a] >= mbl[i] holds and the first test of each value
		// checks from variable 0.
		mcl = new int[n][];
		mbl = new int[n];
		for (int i = 0; i < n; i++)
		{
			mcl[i] = new int[domainSizes[i]];
		}
	}

	/**
	 * The backmarking test of the current value of i: a value that failed against a variable
	 * which has not changed since fails again without a check, and the checks against the
	 * variables below mbl[i] that it passed before are not repeated. Afterwards mcl[i][v[i]]
	 * holds the variable it failed against.
	 */
	protected boolean backMark(int i)
	{
		int a = v[i];
		// A mark below mbl means the value failed against a variable that has kept its value
		// since, so it fails again without a counted check. Example: mcl[i][a] = 1 and mbl[i] = 3
		// give false at once; mcl[i][a] = 4 checks from 3.
		boolean compatible = mcl[i][a] >= mbl[i];
		for (int h = mbl[i]; compatible && h < i; h++)
		{
			// Set before the check, so on failure it names the variable failed against and on
			// success it ends at i - 1.
			mcl[i][a] = h;
			compatible = check(i, h);
		}
		return compatible;
	}

	/**
	 * Backmarking bookkeeping for a step back from the dead end i to h: every variable after h
	 * must recheck from h on.
	 */
	protected void lowerBackupLevels(int i, int h)
	{
		// Set rather than lowered: every value of i was just tested against 0..h-1, which keep
		// their values, so its marks hold up to h. The loop below also covers i and leaves it at
		// h.
		mbl[i] = h;
		for (int j = h + 1; j < n; j++)
		{
			mbl[j] = Math.min(mbl[j], h);
		}
	}

	protected void initialiseConflictSets()
	{
		conflictSet = new boolean[n][n];
	}

	/**
	 * The conflict-directed jump from the dead end i: to the deepest variable h of its conflict
	 * set, which takes over the rest of the set; the sets of h+1..i are emptied. Returns h, -1
	 * for an empty set.
	 */
	protected int jumpBack(int i)
	{
		// Scans down from i - 1, so h is the deepest member.
		int h = i - 1;
		while (h >= 0 && !conflictSet[i][h])
		{
			h--;
		}
		if (h >= 0)
		{
			// k < h, so h never enters its own set.
			for (int k = 0; k < h; k++)
			{
				conflictSet[h][k] |= conflictSet[i][k];
			}
		}
		// Variables h+1..i get new values from scratch, so their old blame no longer holds; h = -1
		// clears 0..i. Example: a set {1, 3} of i jumps to 3, whose set gains 1.
		for (int j = h + 1; j <= i; j++)
		{
			Arrays.fill(conflictSet[j], false);
		}
		return h;
	}

	/**
	 * Adds the neighbours of x in the constraint graph below the given variable to the set.
	 */
	protected void addEarlierNeighbours(int x, int below, boolean[] set)
	{
		for (int k = 0; k < below; k++)
		{
			set[k] |= constrained[k][x];
		}
	}

	protected void initialiseCurrentDomains()
	{
		removedBy = new int[n][];
		for (int i = 0; i < n; i++)
		{
			removedBy[i] = new int[domainSizes[i]];
			// PRESENT is -1, below every depth mark, so no mark ever reads as present.
			Arrays.fill(removedBy[i], PRESENT);
		}
	}

	/**
	 * Gives x the first value of its current domain; false when it has none.
	 */
	protected boolean selectValue(int x)
	{
		// Always starts from 0: rejected values are taken out by rejectValue, not skipped by
		// position. On false, v[x] ends at domainSizes[x].
		v[x] = 0;
		while (v[x] < domainSizes[x] && removedBy[x][v[x]] != PRESENT)
		{
			v[x]++;
		}
		return v[x] < domainSizes[x];
	}

	protected int currentDomainSize(int x)
	{
		int size = 0;
		for (int a = 0; a < domainSizes[x]; a++)
		{
			size += removedBy[x][a] == PRESENT ? 1 : 0;
		}
		return size;
	}

	/**
	 * Removes, under the mark, the values of y that conflict with the current value of x;
	 * returns whether y keeps a value.
	 */
	protected boolean checkForward(int x, int y, int mark)
	{
		// Without a constraint y loses nothing and no check is made.
		if (!constrained[x][y])
		{
			return true;
		}
		boolean left = false;
		for (int b = 0; b < domainSizes[y]; b++)
		{
			// Values already removed are not checked again.
			if (removedBy[y][b] == PRESENT)
			{
				if (check(x, v[x], y, b))
				{
					left = true;
				} else {
					removedBy[y][b] = mark;
				}
			}
		}
		return left;
	}

	/**
	 * Forward checking from the variable i over the later variables of the static order, under
	 * the mark i; returns the first variable left without values, or -1.
	 */
	protected int forwardCheck(int i)
	{
		// Stops at the first wipe-out; the removals made so far stay under mark i until
		// rejectValue or restore puts them back.
		for (int j = i + 1; j < n; j++)
		{
			if (!checkForward(i, j, i))
			{
				return j;
			}
		}
		return -1;
	}

	/**
	 * Puts back every value removed under the mark, except those of the variable keep (-1 for
	 * none).
	 */
	protected void restore(int mark, int keep)
	{
		for (int x = 0; x < n; x++)
		{
			// The values of keep removed under the mark are its own rejected values, which must
			// stay out.
			for (int a = 0; x != keep && a < domainSizes[x]; a++)
			{
				if (removedBy[x][a] == mark)
				{
					removedBy[x][a] = PRESENT;
				}
			}
		}
	}

	/**
	 * Takes back what the current value of x removed under the mark, and removes that value
	 * from the current domain of x under the same mark.
	 */
	protected void rejectValue(int x, int mark)
	{
		// x keeps its earlier rejections, which carry the same mark, so its current domain shrinks
		// by one value per call. Example: at depth 2, value 0 wipes out variable 4; the removals
		// of 2 go back, 0 stays out, and selectValue(2) next gives 1.
		restore(mark, x);
		removedBy[x][v[x]] = mark;
	}

	/**
	 * Removes, under the mark, the values of x without a support in the current domain of y;
	 * returns whether it removed any.
	 */
	protected boolean revise(int x, int y, int mark)
	{
		boolean removed = false;
		for (int a = 0; a < domainSizes[x]; a++)
		{
			if (removedBy[x][a] == PRESENT)
			{
				boolean supported = false;
				// Stops at the first support.
				for (int b = 0; !supported && b < domainSizes[y]; b++)
				{
					supported = removedBy[y][b] == PRESENT && check(x, a, y, b);
				}
				if (!supported)
				{
					removedBy[x][a] = mark;
					removed = true;
				}
			}
		}
		return removed;
	}

	/**
	 * Makes the current domains of the variables that are not fixed arc consistent (AC-3 over
	 * a queue of the variables whose domains changed), removing values under the mark; returns
	 * false when a domain runs empty.
	 */
	protected boolean arcConsistency(boolean[] fixed, int mark)
	{
		// A variable is in the queue at most once at a time, so n slots suffice for the circular
		// queue.
		int[] queue = new int[n];
		boolean[] queued = new boolean[n];
		int head = 0;
		int size = 0;
		for (int y = 0; y < n; y++)
		{
			// Fixed variables are never revised and never queued as supports.
			if (!fixed[y])
			{
				queue[size++] = y;
				queued[y] = true;
			}
		}
		while (size > 0)
		{
			int y = queue[head];
			head = (head + 1) % n;
			size--;
			queued[y] = false;
			// The domain of y changed, so each unfixed neighbour may have lost its support in it.
			for (int x = 0; x < n; x++)
			{
				if (!fixed[x] && constrained[x][y] && revise(x, y, mark))
				{
					// Returns at once; the removals made so far keep the mark for the caller to
					// undo.
					if (currentDomainSize(x) == 0)
					{
						return false;
					}
					// A changed x goes back in the queue so that its own neighbours are revised
					// against it.
					if (!queued[x])
					{
						queue[(head + size) % n] = x;
						size++;
						queued[x] = true;
					}
				}
			}
		}
		return true;
	}

	protected void initialiseDynamicOrder()
	{
		order = new int[n];
		placed = new boolean[n];
	}

	/**
	 * Puts the unplaced variable with the fewest values left in its current domain (the lowest
	 * index among equals) at depth k.
	 */
	protected void chooseVariable(int k)
	{
		int best = -1;
		int bestSize = Integer.MAX_VALUE;
		for (int x = 0; x < n; x++)
		{
			if (!placed[x])
			{
				int size = currentDomainSize(x);
				// Strict < keeps the lowest index among equals. The callers only ask while an
				// unplaced variable remains; otherwise best would stay -1.
				if (size < bestSize)
				{
					best = x;
					bestSize = size;
				}
			}
		}
		order[k] = best;
		placed[best] = true;
	}

}
