package normelix.ea;

import normelix.ea.extra.ExtraCoVarianceInt;
import normelix.ea.extra.ExtraConstraintArray;
import normelix.ea.individual.IndividualIntArrayIntConstraintList;
import normelix.ea.initialisor.InitialisorIntListInt;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListIntConstraintList;
import normelix.ea.operator.OperatorCDSMultiPassAsexualCrossover;
import normelix.ea.parentselection.ParentSelectionLinearRanking;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.population.PopulationList;
import normelix.ea.stopcondition.StopConditionInt;
import normelix.ea.survivorselection.SurvivorSelectionReplaceWorst;
import normelix.exceptions.IllegalKeyOrEmptyKeyException;

/**
 * The EA using the Constraint Directed Search Operator.
 */
public class EaConstraintDirectedSearch extends EaAbstract {

	/**
	 * The unchanged mutation rate.
	 */
	private double mutationRate;

	/**
	 * The bias for selection of parents.
	 */
	private double bias;

	/**
	 * The maximum number of passes in the CDS operator.
	 */
	private int maxNumberOfPasses;

	/**
	 * Do double pass in the CDS operator.
	 */
	private boolean doublePass;

	/**
	 * Array of constraints.
	 */
	private ExtraConstraintArray constraintArray;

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
	public EaConstraintDirectedSearch(String iniPath, String problemPath, String collectionPath, int seed) {
		// The base constructor must run first, because it supplies configuration, problem, random
		// and statistics.
		super(iniPath, problemPath, collectionPath, seed);
		try {
			// All four keys must be present; a missing or empty one ends the process before any
			// component is built.
			mutationRate = configuration.getDouble("mutation.rate");
			bias = configuration.getDouble("selection.linearranking.bias");
			maxNumberOfPasses = configuration.getInteger("operator.cds.asexual.maximum");
			doublePass = configuration.getBoolean("operator.cds.asexual.doublepass");
		} catch (IllegalKeyOrEmptyKeyException e) {
			log.severe("Key " + e + " wasn't found in inifile.");
			System.exit(-1);
		}
		// The constraint array is shared by the objective function and the CDS operator, so both
		// see one set of constraints.
		constraintArray = new ExtraConstraintArray(problem);
		coVariance = new ExtraCoVarianceInt();
		// The constraint-list objective function is paired with the constraint-list individual
		// below; the two types are meant to match.
		objectiveFunction = new ObjectiveFunctionIntListIntConstraintList(problem, statistics, constraintArray);
		stopCondition = new StopConditionInt(objectiveFunction, statistics);
		population = new PopulationList();
		individual = new IndividualIntArrayIntConstraintList(problem.getNumberOfVariables());
		initialise = new InitialisorIntListInt(problem, random);
		parentSelection = new ParentSelectionLinearRanking(problem, random, objectiveFunction, bias);
		// The CDS operator runs at most maxNumberOfPasses passes, and doublePass decides whether
		// the double-pass variant is used.
		crossoverOperator = new OperatorCDSMultiPassAsexualCrossover(problem, random, constraintArray, maxNumberOfPasses, doublePass);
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
			// In this EA the CDS crossover is the only variation step; no mutation operator is
			// applied afterwards.
			crossoverOperator.change(offspring);
			// The offspring are scored before the covariance step and before survivor selection,
			// because both of them rank the offspring.
			objectiveFunction.evaluate(offspring);
			addCoVariance(coVariance.calculate(population, offspring));
			cache.addPopulationToCache(offspring);
			population = survivorSelection.select(population, offspring);
		}
		statistics.setFinalChampion(objectiveFunction.getBestIndividual(population));
	}

}
