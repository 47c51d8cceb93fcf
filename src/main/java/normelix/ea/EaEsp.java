package normelix.ea;

import normelix.ea.extra.ExtraCoVarianceInt;
import normelix.ea.individual.IndividualIntArrayInt;
import normelix.ea.initialisor.InitialisorIntListInt;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListInt;
import normelix.ea.operator.OperatorAbstract;
import normelix.ea.operator.OperatorEspRepair;
import normelix.ea.operator.OperatorUniformRandomCrossover;
import normelix.ea.operator.OperatorUniformRandomMutation;
import normelix.ea.parentselection.ParentSelectionLinearRanking;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.population.PopulationList;
import normelix.ea.stopcondition.StopConditionInt;
import normelix.ea.survivorselection.SurvivorSelectionReplaceWorst;
import normelix.exceptions.IllegalKeyOrEmptyKeyException;

/**
 * The EA using the Esp Repair Operator.
 */
public class EaEsp extends EaAbstract {
	/**
	 * The unchanged mutation rate.
	 */
	private double mutationRate;
	/**
	 * The amount of the domain that is checked.
	 */
	private double percentageChecked;
	/**
	 * Determines the Variable Choice method.
	 */
	private boolean chooseVariableRandom;
	/**
	 * Determines the Value Choice method.
	 */
	private boolean chooseValueRandom;
	/**
	 * The bias for selection of parents.
	 */
	private double bias;

	/**
	 * The repair operator, applied to the offspring after mutation.
	 */
	private OperatorAbstract repairOperator;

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
	public EaEsp(String iniPath, String problemPath, String collectionPath, int seed) {
		// The base constructor must run first, because it supplies configuration, problem, random
		// and statistics.
		super(iniPath, problemPath, collectionPath, seed);
		try {
			// All five keys must be present; a missing or empty one ends the process before any
			// component is built.
			mutationRate = configuration.getDouble("mutation.rate");
			// This is the share of the domain the repair checks. Its expected range depends on
			// OperatorEspRepair.
			percentageChecked = configuration.getDouble("repair.check.percentage");
			// The two flags choose how the repair picks the variable to change and the value to
			// give it.
			chooseVariableRandom = configuration.getBoolean("repair.choose.variable.random");
			chooseValueRandom = configuration.getBoolean("repair.choose.value.random");
			bias = configuration.getDouble("selection.linearranking.bias");
		} catch (IllegalKeyOrEmptyKeyException e) {
			log.severe("Key " + e + " wasn't found in inifile.");
			System.exit(-1);
		}
		coVariance = new ExtraCoVarianceInt();
		objectiveFunction = new ObjectiveFunctionIntListInt(problem, statistics);
		stopCondition = new StopConditionInt(objectiveFunction, statistics);
		population = new PopulationList();
		individual = new IndividualIntArrayInt(problem.getNumberOfVariables());
		initialise = new InitialisorIntListInt(problem, random);
		parentSelection = new ParentSelectionLinearRanking(problem, random, objectiveFunction, bias);
		crossoverOperator = new OperatorUniformRandomCrossover(problem, random);
		mutationOperator = new OperatorUniformRandomMutation(problem, random, mutationRate);
		// The repair is kept in its own field because the base class offers only crossover and
		// mutation slots.
		repairOperator = new OperatorEspRepair(problem, random, percentageChecked, chooseVariableRandom, chooseValueRandom);
		survivorSelection = new SurvivorSelectionReplaceWorst(objectiveFunction);
	}

	/**
	 * {@inheritDoc}.
	 */
	public void executeEa() {
		// The population is evaluated before the loop so that the stop condition and the ranking
		// selection have fitness values from the start.
		population = initialise.initialise(population, individual, populationSize);
		objectiveFunction.evaluate(population);
		cache.addPopulationToCache(population);

		while (!stopCondition.isDone(population)) {
			PopulationAbstract offspring = new PopulationList();
			parentSelection.select(population, offspring, selectionSize);
			crossoverOperator.change(offspring);
			mutationOperator.change(offspring);
			// The repair must come after mutation so that it also corrects values changed by
			// mutation, and before evaluation so that the score reflects the repaired offspring.
			repairOperator.change(offspring);
			objectiveFunction.evaluate(offspring);
			addCoVariance(coVariance.calculate(population, offspring));
			cache.addPopulationToCache(offspring);
			// Replace-worst builds the next population from the current one and the scored
			// offspring.
			population = survivorSelection.select(population, offspring);
		}
		statistics.setFinalChampion(objectiveFunction.getBestIndividual(population));
	}

}
