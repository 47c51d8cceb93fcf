/*
 * Builds and runs a steady-state evolutionary algorithm whose objective function scores
 * individuals through a shared decoder and a weight vector that it can recompute from the
 * population. The constructor reads the decoder, update-interval and selection-bias settings, then
 * fills the component fields inherited from EaAbstract, so executeEa depends on construction
 * having finished. Each generation selects parents by linear ranking into a fresh offspring list,
 * swap-mutates and evaluates them, records covariance against their parents, caches them, and
 * passes both populations to survivor selection, whose result becomes the new population. Across
 * generations, only the population, the decoder and the objective function's own state persist.
 */
package normelix.ea;

import normelix.ea.extra.ExtraCoVarianceConflicts;
import normelix.ea.extra.ExtraSAWDecoderArray;
import normelix.ea.individual.IndividualIntArraySolutionConflicts;
import normelix.ea.initialisor.InitialisorIntListPermutationInt;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListIntSAW;
import normelix.ea.operator.OperatorSwapMutation;
import normelix.ea.parentselection.ParentSelectionLinearRanking;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.population.PopulationList;
import normelix.ea.stopcondition.StopConditionInt;
import normelix.ea.survivorselection.SurvivorSelectionReplaceWorst;
import normelix.exceptions.IllegalKeyOrEmptyKeyException;

/**
 *  SAW evolutionary algorithm.
 *<br>
 *  SAWEA parameters:<br>
 *  ini section:<code>[decoder]</code><br>
 *    <code>decoder.initialise</code><br>
 *      Initialisation mode of the decoder.<br>
 *    <code>decoder.domains.update = {true,false}</code><br>
 *      Whether the decoder updates the domains.<br>
 *    <code>decoder.domains.update.method</code><br>
 *      Method the decoder uses to update the domains.<br>
 *    <code>decoder.domains.rotate = {true,false}</code><br>
 *      Whether the decoder rotates the domains.<br>
 *  ini section:<code>[objectivefunction]</code><br>
 *    <code>sawvector.update.interval = {0, 1, 2, 3, ...}</code><br>
 *      update sawvector every x generations, 0 never updates it.<br>
 *  ini section:<code>[selection]</code><br>
 *    <code>linearranking.bias</code><br>
 *      Bias of the linear ranking parent selection.
**/

public class EaSAW extends EaAbstract {

    private boolean domainsUpdate;
    private boolean rotateDomains;
    private double mutationRate;
    private int decoderInitialise;
    private int domainsUpdateMethod;
    private int updateSAWVectorInterval;
    private double bias;
    /**
     * The objective function is given this same decoder instance, so the decoder's domain settings
     * affect every evaluation.
     */
    private ExtraSAWDecoderArray decoder;

    /**
     *  SAW EA.
    **/

    public EaSAW(String iniPath, String problemPath, String collectionPath, int seed) {

        super(iniPath, problemPath, collectionPath, seed);

	// If any key is missing, the error is logged and the JVM exits with -1, so no component is
	// ever built from partly read settings.
	try {

	    decoderInitialise = configuration.getInteger("decoder.initialise");
	    domainsUpdate = configuration.getBoolean("decoder.domains.update");
	    domainsUpdateMethod = configuration.getInteger("decoder.domains.update.method");
	    rotateDomains = configuration.getBoolean("decoder.domains.rotate");
	    updateSAWVectorInterval = configuration.getInteger("objectivefunction.sawvector.update.interval");
	    bias = configuration.getDouble("selection.linearranking.bias");

	} catch (IllegalKeyOrEmptyKeyException e) {

	    log.severe("Key " + e + " wasn't found in inifile.");
	    System.exit(-1);
        }

	// The decoder must exist before the objective function, because that constructor takes it as
	// an argument.
	decoder = new ExtraSAWDecoderArray(problem, random, decoderInitialise, domainsUpdate, domainsUpdateMethod, rotateDomains);
	coVariance = new ExtraCoVarianceConflicts();
	objectiveFunction = new ObjectiveFunctionIntListIntSAW(problem, statistics, decoder);
	stopCondition = new StopConditionInt(objectiveFunction, statistics);
	population = new PopulationList();
	individual = new IndividualIntArraySolutionConflicts(problem.getNumberOfVariables());
	initialise = new InitialisorIntListPermutationInt(problem, random);
	// The bias read from the selection section is passed only to the linear ranking parent
	// selection.
	parentSelection = new ParentSelectionLinearRanking(problem, random, objectiveFunction, bias);
	mutationOperator = new OperatorSwapMutation(problem, random);
	survivorSelection = new SurvivorSelectionReplaceWorst(objectiveFunction);

    }

    /**
     *  Generic EA cycle.
    **/

    public void executeEa() {

	int generationCounter;
	PopulationAbstract offspring;

	population = initialise.initialise(population, individual, populationSize);
	objectiveFunction.evaluate(population);
	cache.addPopulationToCache(population);

	generationCounter = 0;

	while (!stopCondition.isDone(population)) {

	    offspring = new PopulationList();

	    // There is no crossover step, so each offspring differs from its selected parent only by
	    // the swap mutation.
	    parentSelection.select(population, offspring, selectionSize);
	    mutationOperator.change(offspring);
	    objectiveFunction.evaluate(offspring);
	    // Covariance is computed before survivor selection, because it finds each offspring's
	    // parent by id in the still-unchanged old population.
	    addCoVariance(coVariance.calculate(population, offspring));
	    cache.addPopulationToCache(offspring);
	    population = survivorSelection.select(population, offspring);

	    // With an interval of 3, the vector is updated when the counter is 3, 6, 9 and so on,
	    // never at 0; an interval of 0 disables updates.
	    if ((generationCounter > 0) && (updateSAWVectorInterval > 0) && ((generationCounter % updateSAWVectorInterval) == 0)) {
	        ((ObjectiveFunctionIntListIntSAW) objectiveFunction).updateSAWVector(population);
		// Survivors keep scores computed under the old vector, so they are re-evaluated to give
		// the stop condition and the next ranking comparable values.
		objectiveFunction.evaluate(population);
	    }

	    generationCounter++;
	}

	// The champion is taken from the final population only, after the stop condition is met.
	statistics.setFinalChampion(objectiveFunction.getBestIndividual(population));
    }
}
