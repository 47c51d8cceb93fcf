package normelix.ea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import normelix.NormeLixTest;
import normelix.ea.extra.ExtraConstraintArray;
import normelix.ea.extra.ExtraConstraintArrayArc;
import normelix.ea.extra.ExtraMidFamily;
import normelix.ea.extra.ExtraSAWDecoderArray;
import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.DataSolutionInterface;
import normelix.ea.individual.FitnessCoeInterface;
import normelix.ea.individual.FitnessIntInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.individual.IndividualIntArrayIntConflicts;
import normelix.ea.individual.IndividualIntArrayIntConstraintList;
import normelix.ea.individual.IndividualIntArrayMid;
import normelix.ea.individual.IndividualIntArraySolutionConflicts;
import normelix.ea.objectivefunction.ObjectiveFunctionAbstract;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListInt;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListMid;
import normelix.ea.operator.OperatorAdaptiveArcCrossover;
import normelix.ea.operator.OperatorArcCrossover;
import normelix.ea.operator.OperatorAsexualHeuristicCrossover;
import normelix.ea.operator.OperatorCDSAsexualCrossover;
import normelix.ea.operator.OperatorCDSMultiPassAsexualCrossover;
import normelix.ea.operator.OperatorCDSScanningAsexualCrossover;
import normelix.ea.operator.OperatorCDSTwoParentCrossover;
import normelix.ea.operator.OperatorEspRepair;
import normelix.ea.operator.OperatorHandaParasiteMutation;
import normelix.ea.operator.OperatorOneParentAbstract;
import normelix.ea.operator.OperatorUniformRandomMutation;
import normelix.ea.parentselection.ParentSelectionTournament;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.population.PopulationList;
import normelix.ea.problem.ProblemCsp;
import normelix.ea.survivorselection.SurvivorSelectionReplaceAllWithElitism;
import normelix.statistics.Statistics;

import org.junit.Test;

import solbelix.csp.CspArray;

/**
 * One test for each of the faults mended in the algorithms.
 */
public class FaultsTest {

	/**
	 * The fitness is set directly, with no evaluation, so a test controls the ranking on its own.
	 */
	private static IndividualAbstract individual(int[] data, int fitness) {
		IndividualIntArrayIntConflicts individual = new IndividualIntArrayIntConflicts(data.length);
		individual.fromIntArrayData(data);
		individual.setFitnessInt(fitness);
		return individual;
	}

	/**
	 * x0 != x1 != x2 over {0, 1}: the child of {0, 0, 0} and {0, 1, 0} takes the second's
	 * values, so the first offspring must change.
	 */
	@Test
	public void arcCrossoversChangeTheOffspring() throws Exception {
		// Equal values conflict on x0-x1 and x1-x2 for both values.
		CspArray csp = new CspArray(new int[] {2, 2, 2});
		for (int v = 0; v < 2; v++) {
			csp.addConflict(0, 1, v, v);
			csp.addConflict(1, 2, v, v);
		}
		new File(NormeLixTest.DIR).mkdirs();
		// ProblemCsp loads a problem by name from a zip collection, so the csp is saved as one
		// first.
		csp.saveZipCollectionMatrix("chain.csp", NormeLixTest.DIR + "/chain.zip");
		ProblemCsp problem = new ProblemCsp("chain.csp", NormeLixTest.DIR + "/chain.zip", new Statistics(null));
		for (int operator = 0; operator < 2; operator++) {
			ExtraConstraintArrayArc extra = new ExtraConstraintArrayArc(problem);
			// The adaptive crossover is used through its OperatorArcCrossover type; both must pass
			// the same check.
			OperatorArcCrossover crossover = operator == 0
				? new OperatorArcCrossover(problem, new Random(1), 1.0, extra)
				: new OperatorAdaptiveArcCrossover(problem, new Random(1), 1.0, extra);
			PopulationAbstract offspring = new PopulationList();
			// Fitness 2 is the true count: {0, 0, 0} violates both arcs and {0, 1, 0} violates
			// neither.
			offspring.add(individual(new int[] {0, 0, 0}, 2));
			offspring.add(individual(new int[] {0, 1, 0}, 0));
			crossover.change(offspring);
			assertArrayEquals(new int[] {0, 1, 0}, ((DataIntArrayInterface) offspring.get(0)).toIntArrayData());
		}
	}

	/**
	 * Budget 30 with 10 an initial population and a pass: the population stays at 10.
	 */
	@Test
	public void randomSearchDrawsAFreshPopulationEachPass() throws Exception {
		EaAbstract ea = new RandomSearch(NormeLixTest.ini("RandomSearch", 30), NormeLixTest.UNSOLVABLE,
			NormeLixTest.collection(), 1);
		ea.executeEa();
		// 30 evaluations make three populations of 10: the initial one and two passes.
		assertEquals(30, ea.statistics.getEvaluations());
		// Each pass replaces the population instead of adding to it, so it stays at 10.
		assertEquals(10, ea.getPopulation().size());
	}

	/**
	 * A host that wins its encounters ranks above one that loses them, as a parasite would.
	 */
	@Test
	public void coeRanksWinningHostsFirst() throws Exception {
		EaAbstract ea = new EaCoe(NormeLixTest.ini("EaCoe", 1000), NormeLixTest.EASY,
			NormeLixTest.collection(), 1);
		// The two hosts are ranked only by the wins and losses added below.
		PopulationAbstract hosts = ea.initialise.initialise(new PopulationList(), ea.individual, 2);
		IndividualAbstract loser = hosts.get(0);
		IndividualAbstract winner = hosts.get(1);
		for (int encounter = 0; encounter < 5; encounter++) {
			((FitnessCoeInterface) loser).addLoose();
			((FitnessCoeInterface) winner).addWin();
		}
		// A negative comparison puts the winner ahead.
		assertTrue(ea.objectiveFunction.getComparator().compare(winner, loser) < 0);
	}

	/**
	 * The solution EaArc3 finds is an offspring of the last generation, so it is in the cache
	 * only if offspring are cached.
	 */
	@Test
	public void arc3CachesTheOffspring() throws Exception {
		EaAbstract ea = new EaArc3(NormeLixTest.ini("EaArc3", 5000), NormeLixTest.PLANTED,
			NormeLixTest.collection(), 1);
		ea.executeEa();
		// The final champion is an offspring, so this holds only when offspring enter the cache.
		assertTrue(ea.cache.isIndividualInCache(ea.statistics.getFinalChampion()));
		// The 1 after the name marks a solved run.
		assertTrue(ea.getResult(), ea.getResult().startsWith("normelix.ea.EaArc3: 1, "));
	}

	/**
	 * After a run with breakouts, every member of the population carries the fitness the
	 * final breakouts give it, unless the budget ran out while it was scored.
	 */
	@Test
	public void midRescoresThePopulationAfterBreakouts() throws Exception {
		EaAbstract ea = new EaMid(NormeLixTest.ini("EaMid", 3000), NormeLixTest.UNSOLVABLE,
			NormeLixTest.collection(), 1);
		ea.executeEa();
		// A member scored after the budget ran out carries this worst value instead of a real
		// score.
		int worst = ea.problem.getNumberOfConflicts();
		for (int i = 0; i < ea.getPopulation().size(); i++) {
			IndividualAbstract member = ea.getPopulation().get(i);
			// The clone is scored so that the member keeps its stored fitness.
			IndividualAbstract copy = (IndividualAbstract) member.clone();
			ea.objectiveFunction.evaluate(copy);
			int fitness = ((FitnessIntInterface) member).getFitnessInt();
			assertTrue(fitness == worst || fitness == ((FitnessIntInterface) copy).getFitnessInt());
		}
	}

	/**
	 * All five variables of the clique conflict and the fitness is not below the parent's, so
	 * one evaluation lowers one h value by one, whatever the draws.
	 */
	@Test
	public void midLowersOneHValuePerEvaluation() throws Exception {
		ProblemCsp problem = new ProblemCsp(NormeLixTest.UNSOLVABLE, NormeLixTest.collection(), new Statistics(null));
		for (int seed = 0; seed < 10; seed++) {
			Random random = new Random(seed);
			ExtraMidFamily family = new ExtraMidFamily(random, problem, 3);
			ObjectiveFunctionIntListMid objectiveFunction = new ObjectiveFunctionIntListMid(problem, new Statistics(null), random, family);
			IndividualIntArrayMid individual = new IndividualIntArrayMid(5);
			objectiveFunction.evaluate(individual);
			int sum = 0;
			for (int variable = 0; variable < 5; variable++) {
				sum += individual.getHValues(variable);
			}
			// Five variables in which every pair conflicts make 5 * 4 / 2 = 10 violated pairs.
			assertEquals(10, individual.getFitnessInt());
			// The sum -1 means exactly one h value went down by one.
			assertEquals(-1, sum);
		}
	}

	/**
	 * x0 in {0, 1, 2}, x1 in {0}, x0 = 0 conflicts with x1 = 0: decoding x1 first gives x1 = 0
	 * and then x0 = 1.
	 */
	@Test
	public void sawDecodesEachStepsOwnVariable() throws Exception {
		CspArray csp = new CspArray(new int[] {3, 1});
		// x1 can only be 0, so x0 must move off 0 to 1.
		csp.addConflict(0, 1, 0, 0);
		ProblemCsp problem = problem(csp, "saw");
		ExtraSAWDecoderArray decoder = new ExtraSAWDecoderArray(problem, new Random(1), 1, true, 1, false);
		IndividualIntArraySolutionConflicts individual = new IndividualIntArraySolutionConflicts(2);
		// The data gives the order of decoding, x1 first; the solution is indexed by variable.
		individual.fromIntArrayData(new int[] {1, 0});
		decoder.decode(individual);
		assertArrayEquals(new int[] {1, 0}, ((DataSolutionInterface) individual).toIntArraySolution());
	}

	/**
	 * Of fitness 0, 5 and 9, a tournament of twenty duels almost surely picks the 0.
	 */
	@Test
	public void tournamentPicksTheBestOfAllDuels() throws Exception {
		ObjectiveFunctionAbstract objectiveFunction = new ObjectiveFunctionIntListInt(null, new Statistics(null));
		PopulationAbstract pop = new PopulationList();
		pop.add(individual(new int[] {0}, 0));
		pop.add(individual(new int[] {1}, 5));
		pop.add(individual(new int[] {2}, 9));
		PopulationAbstract parents = new PopulationList();
		// Random(1) fixes the draws, so the outcome is the same on every run.
		new ParentSelectionTournament(null, new Random(1), objectiveFunction, 20).select(pop, parents, 20);
		for (int i = 0; i < 20; i++) {
			assertEquals(0, ((FitnessIntInterface) parents.get(i)).getFitnessInt());
		}
	}

	/**
	 * Two parents and two offspring: the champion replaces the worse offspring.
	 */
	@Test
	public void replaceAllWithElitismKeepsThePopulationSize() throws Exception {
		ObjectiveFunctionAbstract objectiveFunction = new ObjectiveFunctionIntListInt(null, new Statistics(null));
		PopulationAbstract pop = new PopulationList();
		pop.add(individual(new int[] {0}, 3));
		pop.add(individual(new int[] {1}, 1));
		PopulationAbstract offspring = new PopulationList();
		offspring.add(individual(new int[] {2}, 4));
		offspring.add(individual(new int[] {3}, 2));
		// select returns the new population, so pop is replaced with it.
		pop = new SurvivorSelectionReplaceAllWithElitism(objectiveFunction).select(pop, offspring);
		assertEquals(2, pop.size());
		// The worse offspring, 4, is dropped and the champion, 1, is added after the 2, which
		// gives {2, 1}.
		assertEquals(2, ((FitnessIntInterface) pop.get(0)).getFitnessInt());
		assertEquals(1, ((FitnessIntInterface) pop.get(1)).getFitnessInt());
	}

	/**
	 * Writes the csp into its own zip collection and loads it back by name.
	 */
	private static ProblemCsp problem(CspArray csp, String name) throws Exception {
		new File(NormeLixTest.DIR).mkdirs();
		csp.saveZipCollectionMatrix(name + ".csp", NormeLixTest.DIR + "/" + name + ".zip");
		return new ProblemCsp(name + ".csp", NormeLixTest.DIR + "/" + name + ".zip", new Statistics(null));
	}

	/**
	 * Both parents violate x2-x3, and x3 = 0 also conflicts with x0 = 0, placed before: in either
	 * order of the parents the child takes the pair x2 = x3 = 1 whole.
	 */
	@Test
	public void arcCrossoverScoresEachParentOnItsOwnValues() throws Exception {
		CspArray csp = new CspArray(new int[] {3, 3, 3, 3, 3, 3});
		int[][] arcs = {{0, 1}, {1, 4}, {1, 5}, {2, 4}, {2, 5}};
		// These conflicts are at value 2 only, which neither parent uses: they add arcs but no
		// violations.
		for (int[] arc : arcs) {
			csp.addConflict(arc[0], arc[1], 2, 2);
		}
		// x0 comes before x3, so the first parent's x3 = 0 also clashes with its x0 = 0.
		csp.addConflict(0, 3, 0, 0);
		csp.addConflict(2, 3, 0, 0);
		csp.addConflict(2, 3, 1, 1);
		ProblemCsp problem = problem(csp, "arcs");
		PopulationAbstract offspring = new PopulationList();
		offspring.add(individual(new int[] {0, 0, 0, 0, 0, 0}, 1));
		offspring.add(individual(new int[] {0, 0, 1, 1, 0, 0}, 1));
		new OperatorArcCrossover(problem, new Random(1), 1.0, new ExtraConstraintArrayArc(problem)).change(offspring);
		// Both children must take the pair x2 = x3 = 1, whichever parent is scored first.
		for (int child = 0; child < 2; child++) {
			assertArrayEquals(new int[] {0, 0, 1, 1, 0, 0}, ((DataIntArrayInterface) offspring.get(child)).toIntArrayData());
		}
	}

	/**
	 * Three variables of one value each: one change by default, and it keeps the only value.
	 */
	@Test(timeout = 10000)
	public void asexualHeuristicCrossoverChangesSmallIndividuals() throws Exception {
		CspArray csp = new CspArray(new int[] {1, 1, 1});
		csp.addConflict(0, 1, 0, 0);
		IndividualAbstract individual = individual(new int[] {0, 0, 0}, 1);
		new OperatorAsexualHeuristicCrossover(problem(csp, "ones"), new Random(1), 0, true, true).alter(individual);
		assertArrayEquals(new int[] {0, 0, 0}, ((DataIntArrayInterface) individual).toIntArrayData());
	}

	/**
	 * x0 has the single value 0 and conflicts with x1 = 0: the repairs keep x0 and move x1 if
	 * they pick it.
	 */
	@Test
	public void cdsRepairsKeepTheOnlyValue() throws Exception {
		CspArray csp = new CspArray(new int[] {1, 2});
		csp.addConflict(0, 1, 0, 0);
		ProblemCsp problem = problem(csp, "single");
		ExtraConstraintArray constraints = new ExtraConstraintArray(problem);
		OperatorOneParentAbstract[] operators = {
			new OperatorCDSAsexualCrossover(problem, new Random(1), constraints, false),
			new OperatorCDSMultiPassAsexualCrossover(problem, new Random(1), constraints, 1, false),
			new OperatorCDSScanningAsexualCrossover(problem, new Random(1), constraints)};
		for (int operator = 0; operator < operators.length; operator++) {
			IndividualIntArrayIntConstraintList individual = new IndividualIntArrayIntConstraintList(2);
			individual.fromIntArrayData(new int[] {0, 0});
			// The only constraint, number 0, is listed as violated so that each repair acts on it.
			ArrayList violated = new ArrayList();
			violated.add(Integer.valueOf(0));
			individual.setConstraintList(violated);
			operators[operator].alter(individual);
			assertEquals(0, individual.getDataInt(0));
		}
	}

	/**
	 * Both parents violate x0 != x1 over {0, 1, 2} with other values: the first child takes the
	 * one value left, the second keeps its own.
	 */
	@Test
	public void cdsTwoParentCrossoverRunsOutOfValues() throws Exception {
		CspArray csp = new CspArray(new int[] {3, 3});
		csp.addConflict(0, 1, 0, 0);
		csp.addConflict(0, 1, 1, 1);
		ProblemCsp problem = problem(csp, "pair");
		ExtraConstraintArray constraints = new ExtraConstraintArray(problem);
		IndividualIntArrayIntConstraintList[] parents = new IndividualIntArrayIntConstraintList[2];
		for (int parent = 0; parent < 2; parent++) {
			parents[parent] = new IndividualIntArrayIntConstraintList(2);
			// Parents {0, 0} and {1, 1}: each violates the constraint with its own value.
			parents[parent].fromIntArrayData(new int[] {parent, parent});
			ArrayList violated = new ArrayList();
			violated.add(Integer.valueOf(0));
			parents[parent].setConstraintList(violated);
		}
		new OperatorCDSTwoParentCrossover(problem, new Random(1), constraints).alter(parents[0], parents[1]);
		// Value 2 is the only one the parents do not use, so the first child takes it.
		assertArrayEquals(new int[] {2, 2}, parents[0].toIntArrayData());
		assertArrayEquals(new int[] {1, 1}, parents[1].toIntArrayData());
	}

	/**
	 * Gaps over {0, 1} may become 0 as well as 1; x0, with the single value 0, keeps it.
	 */
	@Test
	public void handaParasiteMutationFillsGapsWithAnyValue() throws Exception {
		int[] sizes = new int[20];
		int[] gaps = new int[20];
		Arrays.fill(sizes, 2);
		// Every variable after x0 starts as a gap, -1, to be filled by the mutation.
		Arrays.fill(gaps, -1);
		sizes[0] = 1;
		gaps[0] = 0;
		CspArray csp = new CspArray(sizes);
		csp.addConflict(0, 1, 0, 0);
		IndividualAbstract parasite = individual(gaps, 1);
		// Rate 1.0 fills every gap; the seed fixes which values are drawn.
		new OperatorHandaParasiteMutation(problem(csp, "gaps"), new Random(1), 1.0, 0.0).alter(parasite);
		int[] data = ((DataIntArrayInterface) parasite).toIntArrayData();
		assertEquals(0, data[0]);
		int zeros = 0;
		for (int position = 1; position < data.length; position++) {
			zeros += data[position] == 0 ? 1 : 0;
		}
		// At least one of the 19 gaps must have become 0, not only 1.
		assertTrue(zeros > 0);
	}

	/**
	 * x0 has the single value 0 and conflicts with x1 = 0 and x2 = 0: the mutation, the heuristic
	 * value choice and the repair, which all pick x0, keep its value.
	 */
	@Test
	public void oneValueDomainsKeepTheirValue() throws Exception {
		CspArray csp = new CspArray(new int[] {1, 2, 2});
		csp.addConflict(0, 1, 0, 0);
		csp.addConflict(0, 2, 0, 0);
		ProblemCsp problem = problem(csp, "one");
		OperatorOneParentAbstract[] operators = {
			new OperatorUniformRandomMutation(problem, new Random(1), 1.0),
			new OperatorAsexualHeuristicCrossover(problem, new Random(1), 1, false, false),
			new OperatorEspRepair(problem, new Random(1), 1.0, false, true)};
		for (int operator = 0; operator < operators.length; operator++) {
			// Fitness 2 matches the two violated pairs: x0-x1 and x0-x2.
			IndividualAbstract individual = individual(new int[] {0, 0, 0}, 2);
			operators[operator].alter(individual);
			assertEquals(0, ((DataIntArrayInterface) individual).getDataInt(0));
		}
	}
}
