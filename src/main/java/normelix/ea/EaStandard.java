/*
 * Runs a steady-state evolutionary algorithm on integer-array individuals. Parents are chosen by
 * roulette wheel, recombined by a multi-parent heuristic crossover, then swap-mutated and
 * evaluated. Covariance against the parents is recorded, offspring are cached, and the survivor
 * selection result replaces the population. The constructor must run before executeEa, because it
 * fills every component field that the loop uses.
 */
package normelix.ea;

import normelix.ea.extra.ExtraCoVarianceInt;
import normelix.ea.individual.IndividualIntArrayInt;
import normelix.ea.initialisor.InitialisorIntListInt;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListInt;
import normelix.ea.operator.OperatorMultiParentHeuristicCrossover;
import normelix.ea.operator.OperatorSwapMutation;
import normelix.ea.parentselection.ParentSelectionRouletteWheel;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.population.PopulationList;
import normelix.ea.stopcondition.StopConditionInt;
import normelix.ea.survivorselection.SurvivorSelectionReplaceWorst;
import normelix.exceptions.IllegalKeyOrEmptyKeyException;

/**
 *  Standard evolutionary algorithm.
 *<br>
 *  EA parameters:<br>
 *  ini section:<code>[mutation]</code><br>
 *    <code>rate = {0.0-1.0}</code><br>
 *      The mutation rate.
**/

public class EaStandard extends EaAbstract {

    private double mutationRate;

    /**
     *  Standard EA.
    **/

    public EaStandard(String iniPath, String problemPath, String collectionPath, int seed) {

        super(iniPath, problemPath, collectionPath, seed);

	// A missing mutation.rate key logs the error and terminates the JVM with -1.
	try {

	    mutationRate = configuration.getDouble("mutation.rate");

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
	parentSelection = new ParentSelectionRouletteWheel(problem, random, objectiveFunction);
	crossoverOperator = new OperatorMultiParentHeuristicCrossover(problem, random, 5);
	mutationOperator =  new OperatorSwapMutation(problem, random);
	survivorSelection = new SurvivorSelectionReplaceWorst(objectiveFunction);
    }

    /**
     *  Generic EA cycle.
    **/

    public void executeEa() {

	PopulationAbstract offspring;

	population = initialise.initialise(population, individual, populationSize);
	objectiveFunction.evaluate(population);
	cache.addPopulationToCache(population);

	while (!stopCondition.isDone(population)) {

	    offspring = new PopulationList();

	    parentSelection.select(population, offspring, selectionSize);
	    // Crossover runs before mutation; both rewrite the offspring list in place, so the
	    // evaluation that follows scores the final children.
	    crossoverOperator.change(offspring);
	    mutationOperator.change(offspring);
	    objectiveFunction.evaluate(offspring);
	    // This must happen before survivor selection, because each offspring's parent is looked up
	    // by id in the old population.
	    addCoVariance(coVariance.calculate(population, offspring));
	    cache.addPopulationToCache(offspring);
	    population = survivorSelection.select(population, offspring);
	}

	statistics.setFinalChampion(objectiveFunction.getBestIndividual(population));
    }
}
