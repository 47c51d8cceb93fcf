package normelix.ea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Random;

import normelix.NormeLixTest;
import normelix.ea.extra.ExtraConstraintArrayArc;
import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.FitnessCoeInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.individual.IndividualIntArrayIntConflicts;
import normelix.ea.operator.OperatorAdaptiveArcCrossover;
import normelix.ea.operator.OperatorArcCrossover;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.population.PopulationList;
import normelix.ea.problem.ProblemCsp;
import normelix.statistics.Statistics;

import org.junit.Test;

import solbelix.csp.CspArray;

/**
 * One test for each of the faults mended in the algorithms.
 */
public class FaultsTest {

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
		CspArray csp = new CspArray(new int[] {2, 2, 2});
		for (int v = 0; v < 2; v++) {
			csp.addConflict(0, 1, v, v);
			csp.addConflict(1, 2, v, v);
		}
		new File(NormeLixTest.DIR).mkdirs();
		csp.saveZipCollectionMatrix("chain.csp", NormeLixTest.DIR + "/chain.zip");
		ProblemCsp problem = new ProblemCsp("chain.csp", NormeLixTest.DIR + "/chain.zip", new Statistics(null));
		for (int operator = 0; operator < 2; operator++) {
			ExtraConstraintArrayArc extra = new ExtraConstraintArrayArc(problem);
			OperatorArcCrossover crossover = operator == 0
				? new OperatorArcCrossover(problem, new Random(1), 1.0, extra)
				: new OperatorAdaptiveArcCrossover(problem, new Random(1), 1.0, extra);
			PopulationAbstract offspring = new PopulationList();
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
		assertEquals(30, ea.statistics.getEvaluations());
		assertEquals(10, ea.getPopulation().size());
	}

	/**
	 * A host that wins its encounters ranks above one that loses them, as a parasite would.
	 */
	@Test
	public void coeRanksWinningHostsFirst() throws Exception {
		EaAbstract ea = new EaCoe(NormeLixTest.ini("EaCoe", 1000), NormeLixTest.EASY,
			NormeLixTest.collection(), 1);
		PopulationAbstract hosts = ea.initialise.initialise(new PopulationList(), ea.individual, 2);
		IndividualAbstract loser = hosts.get(0);
		IndividualAbstract winner = hosts.get(1);
		for (int encounter = 0; encounter < 5; encounter++) {
			((FitnessCoeInterface) loser).addLoose();
			((FitnessCoeInterface) winner).addWin();
		}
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
		assertTrue(ea.cache.isIndividualInCache(ea.statistics.getFinalChampion()));
		assertTrue(ea.getResult(), ea.getResult().startsWith("normelix.ea.EaArc3: 1, "));
	}
}
