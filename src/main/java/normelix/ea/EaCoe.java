package normelix.ea;

import normelix.ea.extra.ExtraCoVarianceInt;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.individual.IndividualConstraintCoe;
import normelix.ea.individual.IndividualIntArrayCoe;
import normelix.ea.initialisor.InitialisorAbstract;
import normelix.ea.initialisor.InitialisorConstraintCoe;
import normelix.ea.initialisor.InitialisorIntListCoe;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListCoe;
import normelix.ea.operator.OperatorTwoPointSurrogateCrossover;
import normelix.ea.operator.OperatorUniformRandomMutationWithLikeness;
import normelix.ea.parentselection.ParentSelectionAbstract;
import normelix.ea.parentselection.ParentSelectionLinearRanking;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.population.PopulationList;
import normelix.ea.stopcondition.StopConditionCoe;
import normelix.ea.survivorselection.SurvivorSelectionReplaceWorst;
import normelix.exceptions.IllegalKeyOrEmptyKeyException;

/**
 * The coevolutionary EA with a host population and a parasite population.
 */
public class EaCoe extends EaAbstract {
	/**
	 * The bias for selection of parents.
	 */
	private double bias;
	/**
	 * The bias for selection of individuals in encounters.
	 */
	private double encounterBias;
	/**
	 * The unchanged mutation rate.
	 */
	private double mutationRate;
	/**
	 * The high(changed) mutation rate.
	 */
	private double mutationRateHigh;
	/**
	 * The size of the history.
	 */
	private int historySize;
	/**
	 * The Number of encounters per generation.
	 */
	private int numberOfEncounters;
	/**
	 * The parasite Individual template individual.
	 */
	private IndividualAbstract parasiteIndividual;
	/**
	 * The parasite Initialisor.
	 */
	private InitialisorAbstract parasiteInitialise;
	/**
	 * The selection operator for the encounters of both populations.
	 */
	private ParentSelectionAbstract encounterSelection;
	/**
	 * The parasite Population.
	 */
	private PopulationAbstract parasitePopulation;

	/**
	 * The constructor.
	 * 
	 * @param iniPath
	 *            the location of the inifile
	 * @param problemPath
	 *            the location of a Xml CPS problem
	 * @param collectionPath
	 *            the directory for results
	 * @param seed
	 *            the seed of the random generator
	 */
	public EaCoe(String iniPath, String problemPath, String collectionPath, int seed) {
		// The base constructor must run first, because it supplies configuration, problem, random
		// and statistics for everything below.
		super(iniPath, problemPath, collectionPath, seed);
		try {
			// All six keys are needed; a missing or empty one ends the process. The history size
			// is shared by the host initialisor and the parasite initialisor.
			historySize = configuration.getInteger("individual.history.size");
			mutationRate = configuration.getDouble("mutation.rate");
			mutationRateHigh = configuration.getDouble("mutation.rate.high");
			bias = configuration.getDouble("selection.linearranking.bias");
			encounterBias = configuration.getDouble("encounters.bias");
			numberOfEncounters = configuration.getInteger("encounters.numberof");
		} catch (IllegalKeyOrEmptyKeyException e) {
			log.severe("Key " + e + " wasn't found in inifile.");
			System.exit(-1);
		}
		coVariance = new ExtraCoVarianceInt();
		// This single objective function serves both populations: it ranks them for selection and
		// it scores each encounter.
		objectiveFunction = new ObjectiveFunctionIntListCoe(problem, statistics);
		stopCondition = new StopConditionCoe(objectiveFunction, statistics);
		population = new PopulationList();
		individual = new IndividualIntArrayCoe(problem.getNumberOfVariables());
		parasitePopulation = new PopulationList();
		// The parasites are constraint individuals, unlike the integer-array hosts, so they need
		// their own template and their own initialisor.
		parasiteIndividual = new IndividualConstraintCoe();
		initialise = new InitialisorIntListCoe(problem, random, historySize);
		parasiteInitialise = new InitialisorConstraintCoe(problem, random, historySize);
		parentSelection = new ParentSelectionLinearRanking(problem, random, objectiveFunction, bias);
		// Encounters use their own bias, which keeps the pairing pressure separate from the parent
		// selection pressure.
		encounterSelection = new ParentSelectionLinearRanking(problem, random, objectiveFunction, encounterBias);
		crossoverOperator = new OperatorTwoPointSurrogateCrossover(problem, random);
		// Mutation switches between the normal rate and the high rate, both read from the inifile.
		mutationOperator = new OperatorUniformRandomMutationWithLikeness(problem, random, mutationRate, mutationRateHigh);
		survivorSelection = new SurvivorSelectionReplaceWorst(objectiveFunction);
	}

	/**
	 * {@inheritDoc}.
	 */
	public void executeEa() {
		population = initialise.initialise(population, individual, populationSize);
		// Both populations get populationSize members. Only the host population is evaluated here;
		// the parasites are scored only through encounters.
		parasitePopulation = parasiteInitialise.initialise(parasitePopulation, parasiteIndividual, populationSize);
		objectiveFunction.evaluate(population);
		cache.addPopulationToCache(population);

		while (!stopCondition.isDone(population)) {

			// Each generation runs numberOfEncounters pairings of one ranked host with one ranked
			// parasite before any parents are chosen. For example, 20 encounters give 20
			// host-parasite pairs.
			for (int encounter = 0; encounter < numberOfEncounters; encounter++) {
				// The casts hold only because both components were built as these concrete types
				// in the constructor.
				IndividualAbstract hostIndividual = ((ParentSelectionLinearRanking) encounterSelection).select(population);
				IndividualAbstract parasiteIndividual = ((ParentSelectionLinearRanking) encounterSelection).select(parasitePopulation);
				((ObjectiveFunctionIntListCoe) objectiveFunction).encounter(hostIndividual, parasiteIndividual);
			}

			PopulationAbstract offspring = new PopulationList();
			// Parents are drawn from the hosts only; the parasite population is never recombined
			// in this loop.
			parentSelection.select(population, offspring, selectionSize);
			crossoverOperator.change(offspring);
			mutationOperator.change(offspring);
			objectiveFunction.evaluate(offspring);
			addCoVariance(coVariance.calculate(population, offspring));
			cache.addPopulationToCache(offspring);
			population = survivorSelection.select(population, offspring);
		}
		statistics.setFinalChampion(objectiveFunction.getBestIndividual(population));
	}
}
