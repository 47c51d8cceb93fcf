/*
 * Repeatedly replaces the whole population with a newly initialised batch of populationSize
 * individuals, evaluates and caches each batch, and stops when the stop condition holds. No
 * selection, crossover or mutation takes part. The final champion is the best individual of the
 * last batch only.
 */
package normelix.ea;

import normelix.ea.individual.IndividualIntArrayInt;
import normelix.ea.initialisor.InitialisorIntListInt;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListIntRandomSearch;
import normelix.ea.population.PopulationList;
import normelix.ea.stopcondition.StopConditionInt;
import normelix.exceptions.IllegalKeyOrEmptyKeyException;

/**
 *  Random search.
 *<br>
 *  RandomSearch EA parameters:<br>
 *  ini section:<code>[mutation]</code><br>
 *    <code>rate = {0.0-1.0}</code><br>
 *      The mutation rate.
**/

public class RandomSearch extends EaAbstract {

    private double mutationRate;

    /**
     *  Random search EA.
    **/

    public RandomSearch(String iniPath, String problemPath, String collectionPath, int seed) {

        super(iniPath, problemPath, collectionPath, seed);

	try {

	    // mutation.rate must be present even though this search never uses it; if it is missing,
	    // the run exits with -1.
	    mutationRate = configuration.getDouble("mutation.rate");

	} catch (IllegalKeyOrEmptyKeyException e) {

	    log.severe("Key " + e + " wasn't found in inifile.");
	    System.exit(-1);
        }

	objectiveFunction = new ObjectiveFunctionIntListIntRandomSearch(problem, statistics);
	stopCondition = new StopConditionInt(objectiveFunction, statistics);
	population = new PopulationList();
	individual = new IndividualIntArrayInt(problem.getNumberOfVariables());
	initialise = new InitialisorIntListInt(problem, random);
   }

    /**
     *  Generic EA cycle.
    **/

    public void executeEa() {

	population = initialise.initialise(population, individual, populationSize);
	objectiveFunction.evaluate(population);
	cache.addPopulationToCache(population);

	while (!stopCondition.isDone(population)) {
	    // A new empty list is filled each time, so the previous batch is dropped rather than
	    // extended.
	    population = initialise.initialise(new PopulationList(), individual, populationSize);
	    objectiveFunction.evaluate(population);
	    cache.addPopulationToCache(population);
	}

	statistics.setFinalChampion(objectiveFunction.getBestIndividual(population));
    }
}
