/*
 * Runs an evolutionary search over integer assignments for a problem loaded from XML, with rates
 * and selection biases read from the inifile. The constructor passes one ExtraConstraintArrayArc
 * to the objective function and both variation operators, then builds the other components around
 * the objective function. executeEa initialises and evaluates a population, then repeats select,
 * crossover, mutate, evaluate, record and replace until the stop condition holds, and finally
 * stores the best individual.
 */
package normelix.ea;

import normelix.ea.extra.ExtraCoVarianceInt;
import normelix.ea.extra.ExtraConstraintArrayArc;
import normelix.ea.extra.ExtraConstraintCollectionAbstract;
import normelix.ea.individual.IndividualIntArrayIntConflicts;
import normelix.ea.initialisor.InitialisorIntListInt;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListIntArc;
import normelix.ea.operator.OperatorArcCrossover;
import normelix.ea.operator.OperatorArcMutation;
import normelix.ea.parentselection.ParentSelectionArc;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.population.PopulationList;
import normelix.ea.stopcondition.StopConditionInt;
import normelix.ea.survivorselection.SurvivorSelectionReplaceWorst;
import normelix.exceptions.IllegalKeyOrEmptyKeyException;

/**
 * The EA using the arc crossover and arc mutation operators.
 */
public class EaArc2 extends EaAbstract {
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
	public EaArc2(String iniPath, String problemPath, String collectionPath, int seed) {
		// The reads below use configuration, problem, statistics and random, so they follow the
		// superclass constructor.
		super(iniPath, problemPath, collectionPath, seed);
		try {
			selectionAlpha = configuration.getDouble("selection.alpha");
			selectionBeta = configuration.getDouble("selection.beta");
			mutationRate = configuration.getDouble("mutation.rate");
			crossoverRate = configuration.getDouble("crossover.rate");
		} catch (IllegalKeyOrEmptyKeyException e) {
			// A missing or empty key ends the process with status -1, so no rate is left at the
			// field default of 0.0.
			log.severe("Key " + e + " wasn't found in inifile.");
			System.exit(-1);
		}

		// One instance goes to the objective function, crossover and mutation, so all three share
		// the same constraint object.
		extra = new ExtraConstraintArrayArc(problem);
		coVariance = new ExtraCoVarianceInt();
		// Assigned before the stop condition and the selections, which take objectiveFunction as
		// an argument and read the field's value at that moment.
		objectiveFunction = new ObjectiveFunctionIntListIntArc(problem, statistics, extra);
		stopCondition = new StopConditionInt(objectiveFunction, statistics);
		population = new PopulationList();
		individual = new IndividualIntArrayIntConflicts(problem.getNumberOfVariables());
		initialise = new InitialisorIntListInt(problem, random);
		parentSelection = new ParentSelectionArc(problem, random, objectiveFunction, selectionAlpha, selectionBeta);
		crossoverOperator = new OperatorArcCrossover(problem, random, crossoverRate, extra);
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

		// Tested before each generation; if the initial population already satisfies it, no
		// generation runs and the champion comes from that population.
		while (!stopCondition.isDone(population)) {
			PopulationAbstract offspring = new PopulationList();
			parentSelection.select(population, offspring, selectionSize);
			crossoverOperator.change(offspring);
			mutationOperator.change(offspring);
			objectiveFunction.evaluate(offspring);
			// Computed from the current population and the evaluated offspring before survivor
			// selection replaces population.
			addCoVariance(coVariance.calculate(population, offspring));
			cache.addPopulationToCache(offspring);
			// Offspring must be evaluated first, since the replacement is driven by the objective
			// function.
			population = survivorSelection.select(population, offspring);
		}
		statistics.setFinalChampion(objectiveFunction.getBestIndividual(population));
	}

}
