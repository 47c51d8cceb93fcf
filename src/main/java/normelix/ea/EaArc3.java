/*
 * Runs an evolutionary search over integer assignments for an XML problem, using an adaptive arc
 * crossover and arc mutation whose rates come from the inifile. The constructor creates one
 * ExtraConstraintArrayArc shared by the objective function, crossover and mutation, and gives the
 * objective function to the stop condition and both selections. executeEa evaluates an initial
 * population, then loops through selection, crossover, mutation, evaluation, covariance recording
 * and replacement until the stop condition holds, recording the best final individual.
 */
package normelix.ea;

import normelix.ea.extra.ExtraCoVarianceInt;
import normelix.ea.extra.ExtraConstraintArrayArc;
import normelix.ea.extra.ExtraConstraintCollectionAbstract;
import normelix.ea.individual.IndividualIntArrayIntConflicts;
import normelix.ea.initialisor.InitialisorIntListInt;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListIntArc;
import normelix.ea.operator.OperatorAdaptiveArcCrossover;
import normelix.ea.operator.OperatorArcMutation;
import normelix.ea.parentselection.ParentSelectionArc;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.population.PopulationList;
import normelix.ea.stopcondition.StopConditionInt;
import normelix.ea.survivorselection.SurvivorSelectionReplaceWorst;
import normelix.exceptions.IllegalKeyOrEmptyKeyException;

/**
 * The EA using the adaptive arc crossover and arc mutation operators.
 */
public class EaArc3 extends EaAbstract {
	/**
	 * The probability crossover takes place.
	 */
	private double crossoverRate;
	/**
	 * The probability mutation takes place.
	 */
	private double mutationRate;
	/**
	 * The bias for selection.
	 */
	private double selectionAlpha;

	/**
	 * The bias for selection.
	 */
	private double selectionBeta;

	/**
	 * The Constraint.
	 */
	private ExtraConstraintCollectionAbstract extra;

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
	public EaArc3(String iniPath, String problemPath, String collectionPath, int seed) {
		// The superclass call comes first because the lines below read configuration, problem,
		// statistics and random.
		super(iniPath, problemPath, collectionPath, seed);
		try {
			selectionAlpha = configuration.getDouble("selection.alpha");
			selectionBeta = configuration.getDouble("selection.beta");
			mutationRate = configuration.getDouble("mutation.rate");
			crossoverRate = configuration.getDouble("crossover.rate");
		} catch (IllegalKeyOrEmptyKeyException e) {
			// Any missing or empty key stops the run with exit status -1 instead of continuing
			// with a zero rate.
			log.severe("Key " + e + " wasn't found in inifile.");
			System.exit(-1);
		}

		// The same object is handed to the objective function and both operators, so they work
		// against one constraint object.
		extra = new ExtraConstraintArrayArc(problem);
		coVariance = new ExtraCoVarianceInt();
		// Must precede the stop condition and the selection objects, which are given the
		// objectiveFunction field as it stands at their construction.
		objectiveFunction = new ObjectiveFunctionIntListIntArc(problem, statistics, extra);
		stopCondition = new StopConditionInt(objectiveFunction, statistics);
		population = new PopulationList();
		individual = new IndividualIntArrayIntConflicts(problem.getNumberOfVariables());
		initialise = new InitialisorIntListInt(problem, random);
		parentSelection = new ParentSelectionArc(problem, random, objectiveFunction, selectionAlpha, selectionBeta);
		crossoverOperator = new OperatorAdaptiveArcCrossover(problem, random, crossoverRate, extra);
		mutationOperator = new OperatorArcMutation(problem, random, mutationRate, extra);
		survivorSelection = new SurvivorSelectionReplaceWorst(objectiveFunction);
	}

	/**
	 * {@inheritDoc}
	 */
	public void executeEa() {
		population = initialise.initialise(population, individual, populationSize);
		objectiveFunction.evaluate(population);
		cache.addPopulationToCache(population);

		// Checked before every generation, so an initial population that already meets it yields
		// zero generations.
		while (!stopCondition.isDone(population)) {
			PopulationAbstract offspring = new PopulationList();
			parentSelection.select(population, offspring, selectionSize);
			// Crossover and then mutation alter the offspring in place, since change returns
			// nothing.
			crossoverOperator.change(offspring);
			mutationOperator.change(offspring);
			objectiveFunction.evaluate(offspring);
			// Uses the old population, so it must run before survivor selection reassigns
			// population.
			addCoVariance(coVariance.calculate(population, offspring));
			cache.addPopulationToCache(offspring);
			population = survivorSelection.select(population, offspring);
		}
		statistics.setFinalChampion(objectiveFunction.getBestIndividual(population));
	}

}
