package normelix.ea;

import normelix.ea.extra.ExtraCoVarianceInt;
import normelix.ea.individual.IndividualIntArrayInt;
import normelix.ea.initialisor.InitialisorIntListInt;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListInt;
import normelix.ea.operator.OperatorAsexualHeuristicCrossover;
import normelix.ea.operator.OperatorMultiParentHeuristicCrossover;
import normelix.ea.parentselection.ParentSelectionLinearRanking;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.population.PopulationList;
import normelix.ea.stopcondition.StopConditionInt;
import normelix.ea.survivorselection.SurvivorSelectionReplaceWorst;
import normelix.exceptions.IllegalKeyOrEmptyKeyException;

/**
 * This variant uses the asexual heuristic operator as its mutation step, reading the mutation.*
 * keys, and pairs it with multi-parent crossover. It has no mutation rate.
 */
public class EaHeuristic3 extends EaAbstract {

    /** Number of changes to make in each mutation operation */
    private int numberOfChanges;

    /** Boolean telling to choose Variable to change at random */
    private boolean chooseVariableRandom;

    /** Boolean telling to choose Value to change to at random */
    private boolean chooseValueRandom;

    /** Number of parents used in the heuristic crossover */
    private int numberOfParents;

    /** Bias of the linear ranking parent selection */
    private double bias;

    /**
     * Sets up the EA
     * @param iniPath Path to the ini file
     * @param problemPath Path to the problem
     * @param collectionPath Path to the collection
     * @param seed Seed number to be used for the random number generator
     */
    public EaHeuristic3(String iniPath, String problemPath, String collectionPath, int seed) {
        super(iniPath, problemPath, collectionPath, seed);

        /** Try to read parameters */
        try {
            // Any missing key logs the key and ends the process.
            numberOfChanges = configuration.getInteger("mutation.change.numberof");
            chooseVariableRandom = configuration.getBoolean("mutation.choose.variable.random");
            chooseValueRandom = configuration.getBoolean("mutation.choose.value.random");
            numberOfParents = configuration.getInteger("crossover.parents.numberof");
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
        crossoverOperator = new OperatorMultiParentHeuristicCrossover(problem, random, numberOfParents);
        // The asexual heuristic crossover class is reused here as the mutation operator, so its
        // change count and random flags come from the mutation keys.
        mutationOperator = new OperatorAsexualHeuristicCrossover(problem, random, numberOfChanges, chooseVariableRandom, chooseValueRandom);
        survivorSelection = new SurvivorSelectionReplaceWorst(objectiveFunction);
    }

    /**
     * Executes the EA
     */
    public void executeEa() {
        // The first population is evaluated and cached before the stop condition looks at it.
        population = initialise.initialise(population, individual, populationSize);
        objectiveFunction.evaluate(population);
        cache.addPopulationToCache(population);

        while (!stopCondition.isDone(population)) {
            /** Calculate fitness for mutated and crossed individuals */
            PopulationAbstract offspring = new PopulationList();
            parentSelection.select(population, offspring, selectionSize);
            crossoverOperator.change(offspring);
            // This step runs the asexual heuristic operator on each offspring after recombination.
            mutationOperator.change(offspring);

            objectiveFunction.evaluate(offspring);
            // Covariance has to run before survivor selection overwrites the population.
            addCoVariance(coVariance.calculate(population, offspring));
            cache.addPopulationToCache(offspring);

            // The worst members are replaced and the population size stays fixed.
            population = survivorSelection.select(population, offspring);
        }
        statistics.setFinalChampion(objectiveFunction.getBestIndividual(population));
    }
}
