/*
 * Builds a fixed evolutionary algorithm for the constraint problem from Int-valued parts. These
 * are an arc-based objective function given an ExtraConstraintArrayArc over the problem, arc
 * parent selection configured by selection.alpha and selection.beta, asexual heuristic crossover,
 * uniform random mutation and replace-worst survivor selection. executeEa runs the same generation
 * cycle as EaAdjustable until the stop condition holds.
 */
package normelix.ea;

import normelix.ea.extra.ExtraCoVarianceInt;
import normelix.ea.extra.ExtraConstraintArrayArc;
import normelix.ea.extra.ExtraConstraintCollectionAbstract;
import normelix.ea.individual.IndividualIntArrayIntConflicts;
import normelix.ea.initialisor.InitialisorIntListInt;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListIntArc;
import normelix.ea.operator.OperatorAsexualHeuristicCrossover;
import normelix.ea.operator.OperatorUniformRandomMutation;
import normelix.ea.parentselection.ParentSelectionArc;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.population.PopulationList;
import normelix.ea.stopcondition.StopConditionInt;
import normelix.ea.survivorselection.SurvivorSelectionReplaceWorst;
import normelix.exceptions.IllegalKeyOrEmptyKeyException;

/**
 * Subclass of EaAbstract using arc-based evaluation and parent selection with an asexual heuristic crossover operator.
 *
 */
public class EaArc1 extends EaAbstract {

    /**
     * Both flags are read with getBoolean, so only the text "true" in any case switches random
     * choice on.
     */
    private boolean chooseValueRandom;
    private boolean chooseVariableRandom;

    private double mutationRate;
    private double selectionAlpha;
    private double selectionBeta;

    /**
     * Read from crossover.change.numberof and passed to the crossover operator.
     */
    private int numberOfChanges;

    /**
     * Built from problem after the settings are read, and shared with the objective function.
     */
    private ExtraConstraintCollectionAbstract extra;

    /**
     * Constructor
     */
    public EaArc1(String iniPath, String problemPath, String collectionPath, int seed) {
        super(iniPath, problemPath, collectionPath, seed);

        // All six keys are required, and a missing one ends the process with status -1.
        try {
            selectionAlpha = configuration.getDouble("selection.alpha");
            selectionBeta = configuration.getDouble("selection.beta");

            mutationRate = configuration.getDouble("mutation.rate");

            numberOfChanges = configuration.getInteger("crossover.change.numberof");

            chooseVariableRandom = configuration.getBoolean("crossover.choose.variable.random");
            chooseValueRandom = configuration.getBoolean("crossover.choose.value.random");
        } catch (IllegalKeyOrEmptyKeyException e) {
            log.severe("Key " + e + " wasn't found in inifile.");
            System.exit(-1);
        }

        extra = new ExtraConstraintArrayArc(problem);

        // The Int covariance calculator goes with the Int objective function and StopConditionInt
        // below.
        coVariance = new ExtraCoVarianceInt();                  //IntInt

        // Created before the stop condition, parent selection and survivor selection, which all
        // receive it.
        objectiveFunction = new ObjectiveFunctionIntListIntArc(problem, statistics, extra);
        stopCondition = new StopConditionInt(objectiveFunction, statistics);
        population = new PopulationList();
        // Prototype individual sized by the problem's variable count.
        individual = new IndividualIntArrayIntConflicts(problem.getNumberOfVariables());

        initialise = new InitialisorIntListInt(problem, random);
        parentSelection = new ParentSelectionArc(problem, random, objectiveFunction, selectionAlpha, selectionBeta);
        crossoverOperator = new OperatorAsexualHeuristicCrossover(problem, random, numberOfChanges, chooseVariableRandom, chooseValueRandom);
        mutationOperator = new OperatorUniformRandomMutation(problem, random, mutationRate);
        survivorSelection = new SurvivorSelectionReplaceWorst(objectiveFunction);
    }

    /**
     * Main program that executes the EA.
     */
    public void executeEa() {
        //Initialise stage
        population = initialise.initialise(population, individual, populationSize);
        // No component here is given the cache, yet populations are still added to it after each
        // evaluation.
        objectiveFunction.evaluate(population);
        cache.addPopulationToCache(population);

        // Tested before each generation, so an initial population that already satisfies the stop
        // condition skips the loop.
        while (stopCondition.isDone(population) != true) {

            //Evolve a complete generation
            PopulationAbstract offspring = new PopulationList();
            // Offspring reach crossover, mutation and evaluation only through this population,
            // since the return value of select is not used.
            parentSelection.select(population, offspring, selectionSize);
            crossoverOperator.change(offspring);
            mutationOperator.change(offspring);
            objectiveFunction.evaluate(offspring);

            //Extras
            addCoVariance(coVariance.calculate(population, offspring));
            // The covariance above compares the parents with the evaluated offspring before
            // survivor selection replaces population.
            cache.addPopulationToCache(offspring);

            //New generation selection
            population = survivorSelection.select(population, offspring);
        }
        // Save final champion
        statistics.setFinalChampion(objectiveFunction.getBestIndividual(population));
    }
}
