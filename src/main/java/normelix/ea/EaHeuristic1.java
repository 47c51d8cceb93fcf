package normelix.ea;

import normelix.ea.extra.ExtraCoVarianceInt;
import normelix.ea.individual.IndividualIntArrayInt;
import normelix.ea.initialisor.InitialisorIntListInt;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListInt;
import normelix.ea.operator.OperatorAsexualHeuristicCrossover;
import normelix.ea.operator.OperatorUniformRandomMutation;
import normelix.ea.parentselection.ParentSelectionLinearRanking;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.population.PopulationList;
import normelix.ea.stopcondition.StopConditionInt;
import normelix.ea.survivorselection.SurvivorSelectionReplaceWorst;
import normelix.exceptions.IllegalKeyOrEmptyKeyException;

/**
 * A steady-state integer EA whose crossover is the asexual heuristic operator, followed by uniform
 * random mutation.
 */
public class EaHeuristic1 extends EaAbstract {

    /** Probability of a mutation occurring on a parameter */
    private double mutationRate;

    /** Number of changes to do with the crossover operation */
    private int numberOfChanges;

    /** Boolean telling to choose Variable to change at random */
    private boolean chooseVariableRandom;

    /** Boolean telling to choose Value to change to at random */
    private boolean chooseValueRandom;

    /** Bias of the linear ranking parent selection */
    private double bias;

    /**
     * Sets up the EA
     * @param iniPath Path to the ini file
     * @param problemPath Path to the problem
     * @param collectionPath Path to the collection
     * @param seed Seed number to be used for the random number generator
     */
    public EaHeuristic1(String iniPath, String problemPath, String collectionPath, int seed) {
        super(iniPath, problemPath, collectionPath, seed);

        /** Try to read parameters */
        try {
            // Any missing key logs the key and ends the process.
            mutationRate = configuration.getDouble("mutation.rate");
            numberOfChanges = configuration.getInteger("crossover.change.numberof");
            // These two flags choose whether the crossover picks variables and values at random or
            // by heuristic.
            chooseVariableRandom = configuration.getBoolean("crossover.choose.variable.random");
            chooseValueRandom = configuration.getBoolean("crossover.choose.value.random");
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
        // The asexual operator changes each offspring alone, making numberOfChanges changes.
        crossoverOperator = new OperatorAsexualHeuristicCrossover(problem, random, numberOfChanges, chooseVariableRandom, chooseValueRandom);
        mutationOperator = new OperatorUniformRandomMutation(problem, random, mutationRate);
        survivorSelection = new SurvivorSelectionReplaceWorst(objectiveFunction);
    }

    /**
     * Executes the EA
     */
    public void executeEa() {
        // The initial population is evaluated and cached before the first stop check, since the
        // stop condition reads its fitness.
        population = initialise.initialise(population, individual, populationSize);
        objectiveFunction.evaluate(population);
        cache.addPopulationToCache(population);

        while (!stopCondition.isDone(population)) {
            /** Calculate fitness for mutated and crossed individuals */
            PopulationAbstract offspring = new PopulationList();
            parentSelection.select(population, offspring, selectionSize);
            // Crossover runs before mutation, so mutation acts on the already recombined
            // offspring.
            crossoverOperator.change(offspring);
            mutationOperator.change(offspring);

            objectiveFunction.evaluate(offspring);
            // Covariance needs the parents and the offspring together, so it runs before survivor
            // selection replaces the worst.
            addCoVariance(coVariance.calculate(population, offspring));
            cache.addPopulationToCache(offspring);

            // Replace-worst keeps the population at its size by dropping the worst members in
            // favour of offspring.
            population = survivorSelection.select(population, offspring);
        }
        statistics.setFinalChampion(objectiveFunction.getBestIndividual(population));
    }

}
