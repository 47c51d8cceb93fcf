package normelix.ea;

import normelix.ea.extra.ExtraCoVarianceInt;
import normelix.ea.individual.IndividualIntArrayInt;
import normelix.ea.initialisor.InitialisorIntListInt;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListInt;
import normelix.ea.operator.OperatorMultiParentHeuristicCrossover;
import normelix.ea.operator.OperatorUniformRandomMutation;
import normelix.ea.parentselection.ParentSelectionLinearRanking;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.population.PopulationList;
import normelix.ea.stopcondition.StopConditionInt;
import normelix.ea.survivorselection.SurvivorSelectionReplaceWorst;
import normelix.exceptions.IllegalKeyOrEmptyKeyException;

/**
 * A steady-state integer EA that uses multi-parent heuristic crossover followed by uniform random
 * mutation.
 */
public class EaHeuristic2 extends EaAbstract {

    /** Probability of a mutation occurring on a parameter */
    private double mutationRate;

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
    public EaHeuristic2(String iniPath, String problemPath, String collectionPath, int seed) {
        super(iniPath, problemPath, collectionPath, seed);

        /** Try to read parameters */
        try {
            // Any missing key logs the key and ends the process.
            mutationRate = configuration.getDouble("mutation.rate");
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
        // Each recombination draws on numberOfParents parents from the selected offspring.
        crossoverOperator = new OperatorMultiParentHeuristicCrossover(problem, random, numberOfParents);
        mutationOperator = new OperatorUniformRandomMutation(problem, random, mutationRate);
        survivorSelection = new SurvivorSelectionReplaceWorst(objectiveFunction);
    }

    /**
     * Executes the EA
     */
    public void executeEa() {
        // Evaluation and caching of the initial population must come before the first stop check,
        // which reads fitness.
        population = initialise.initialise(population, individual, populationSize);
        objectiveFunction.evaluate(population);
        cache.addPopulationToCache(population);

        while (!stopCondition.isDone(population)) {
            /** Calculate fitness for mutated and crossed individuals */
            PopulationAbstract offspring = new PopulationList();
            parentSelection.select(population, offspring, selectionSize);
            // Crossover runs before mutation, so mutation perturbs the recombined children.
            crossoverOperator.change(offspring);
            mutationOperator.change(offspring);

            objectiveFunction.evaluate(offspring);
            // Computed before survivor selection, while the old population is still available for
            // comparison.
            addCoVariance(coVariance.calculate(population, offspring));
            cache.addPopulationToCache(offspring);

            // The worst members are replaced by offspring and the population size stays fixed.
            population = survivorSelection.select(population, offspring);
        }
        statistics.setFinalChampion(objectiveFunction.getBestIndividual(population));
    }
}
