package normelix.ea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import normelix.NormeLixTest;
import normelix.ea.individual.IndividualIntArrayIntConstraintList;
import normelix.ea.individual.IndividualIntListInt;
import normelix.ea.individual.IndividualIntListSolutionInt;
import normelix.ea.individual.IndividualListListInt;
import normelix.ea.problem.ProblemCsp;
import normelix.statistics.Statistics;

import org.junit.Test;

/**
 * Tests of the individuals and the csp problem the algorithms rest on.
 */
public class IndividualTest {

	/**
	 * Constraint numbers from 128 on are boxed into separate objects.
	 */
	@Test
	public void equalConstraintListsAreEqual() {
		IndividualIntArrayIntConstraintList one = new IndividualIntArrayIntConstraintList(2);
		IndividualIntArrayIntConstraintList two = new IndividualIntArrayIntConstraintList(2);
		// 200 is outside the range the Integer cache covers, so the two lists hold separate boxes;
		// equals must compare by value.
		one.getConstraintList().add(200);
		two.getConstraintList().add(200);
		assertTrue(one.equals(two));
	}

	/**
	 * {1} and {1, 2} differ, whichever side is asked.
	 */
	@Test
	public void listsOfOtherLengthsDiffer() {
		IndividualIntListInt shorter = new IndividualIntListInt(2);
		IndividualIntListInt longer = new IndividualIntListInt(2);
		shorter.addDataInt(1);
		longer.addDataInt(1);
		longer.addDataInt(2);
		// Both directions are asked, since a comparison that stops at the shorter length would
		// call the lists equal.
		assertFalse(shorter.equals(longer));
		assertFalse(longer.equals(shorter));
	}

	/**
	 * The solution is read, written and copied apart from the data.
	 */
	@Test
	public void solutionIsKeptApartFromTheData() {
		IndividualIntListSolutionInt individual = new IndividualIntListSolutionInt(2);
		individual.addDataInt(0);
		individual.addDataInt(0);
		// The solution list is filled directly, apart from the data list.
		individual.toListSolution().add(3);
		individual.toListSolution().add(4);
		assertEquals(3, individual.getSolutionInt(0));
		individual.setSolutionInt(0, 7);
		IndividualIntListSolutionInt copy = (IndividualIntListSolutionInt) individual.clone();
		// The clone carries the 7 written by setSolutionInt, not the 3 added before it.
		assertArrayEquals(new int[] {7, 4}, copy.toIntArraySolution());
		individual.fromIntArraySolution(new int[] {1, 2});
		assertArrayEquals(new int[] {1, 2}, individual.toIntArraySolution());
		// Writing the solution leaves the data at {0, 0}.
		assertArrayEquals(new int[] {0, 0}, individual.toIntArrayData());
	}

	/**
	 * A change to a clone's inner list leaves the original as it was.
	 */
	@Test
	public void cloneCopiesTheInnerLists() {
		IndividualListListInt individual = new IndividualListListInt(1);
		individual.addDataList(0, 1);
		IndividualListListInt clone = (IndividualListListInt) individual.clone();
		// Both a set and an add on the clone are checked, so its inner list must be a copy.
		clone.setDataList(0, 0, 2);
		clone.addDataList(0, 3);
		assertEquals(1, individual.sizeDataList(0));
		assertEquals(1, individual.getDataList(0, 0));
	}

	/**
	 * A check with the variables in the other order counts once, as any other.
	 */
	@Test
	public void swappedChecksCountOnce() throws Exception {
		final int[] checks = new int[2];
		// This Statistics subclass counts the checks instead of keeping them.
		ProblemCsp problem = new ProblemCsp(NormeLixTest.EASY, NormeLixTest.collection(), new Statistics(null) {
			public void addConstraintChecks(int count) { checks[0] += count; }
			public void addConflictChecks(int count) { checks[1] += count; }
		});
		// (1, 0) is the swapped order of the pair.
		assertTrue(problem.isConstraint(1, 0));
		assertTrue(problem.isConflict(1, 0, 2, 2));
		// One constraint check and one conflict check, not two of either.
		assertArrayEquals(new int[] {1, 1}, checks);
	}
}
