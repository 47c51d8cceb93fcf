package normelix.ea;

import normelix.ea.extra.ExtraCoVarianceInt;
import normelix.ea.individual.IndividualListListInt;
import normelix.ea.initialisor.InitialisorListListInt;
import normelix.ea.objectivefunction.ObjectiveFunctionListListInt;
import normelix.ea.operator.OperatorAbstract;
import normelix.ea.operator.OperatorLSCrossover;
import normelix.ea.operator.OperatorLSMutation;
import normelix.ea.operator.OperatorLSRepair;
import normelix.ea.parentselection.ParentSelectionLinearRanking;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.population.PopulationList;
import normelix.ea.stopcondition.StopConditionInt;
import normelix.ea.survivorselection.SurvivorSelectionReplaceWorst;
import normelix.exceptions.IllegalKeyOrEmptyKeyException;

/**
 * An EA over list-of-lists individuals, where each variable holds a list of domain values. Repair
 * runs after initialisation and after every variation step.
 */
public class EaLS extends EaAbstract {

    /** Repairs the individuals after initialisation and variation */
    private OperatorAbstract repairOperator;

    /** Repair: deletion rate */
    private double deleteRatio;

    /** Mutation: rate of adding a domain value */
    private double addDomainValueRatio;
    /** Mutation: rate of removing a domain value */
    private double removeDomainValueRatio;

    /** Bias of the linear ranking parent selection */
    private double bias;

    /**
     * Sets up the EA
     * @param iniPath Path to the ini file
     * @param problemPath Path to the problem
     * @param collectionPath Path to the collection
     * @param seed Seed number to be used for the random number generator
     */
    public EaLS(String iniPath, String problemPath, String collectionPath, int seed) {
        super(iniPath, problemPath, collectionPath, seed);

        /** Try to read parameters */
        try {
            // Any missing key logs the key and ends the process.
            deleteRatio = configuration.getDouble("repair.delete.rate");
            addDomainValueRatio = configuration.getDouble("mutation.domainvalue.add.rate");
            removeDomainValueRatio = configuration.getDouble("mutation.domainvalue.remove.rate");
            bias = configuration.getDouble("selection.linearranking.bias");
        } catch (IllegalKeyOrEmptyKeyException e) {
            log.severe("Key " + e + " wasn't found in inifile.");
            System.exit(-1);
        }

        coVariance = new ExtraCoVarianceInt();
        objectiveFunction = new ObjectiveFunctionListListInt(problem, statistics);
        stopCondition = new StopConditionInt(objectiveFunction, statistics);
        population = new PopulationList();
        individual = new IndividualListListInt(problem.getNumberOfVariables());
        initialise = new InitialisorListListInt(problem, random);
        parentSelection = new ParentSelectionLinearRanking(problem, random, objectiveFunction, bias);
        crossoverOperator = new OperatorLSCrossover(problem, random);
        // Mutation adds and removes domain values at separate rates, and the repair that follows
        // uses its own deletion rate.
        mutationOperator = new OperatorLSMutation(problem, random, addDomainValueRatio, removeDomainValueRatio);
        repairOperator = new OperatorLSRepair(problem, random, deleteRatio);
        survivorSelection = new SurvivorSelectionReplaceWorst(objectiveFunction);
    }

    /**
     * Executes the EA
     */
    public void executeEa() {
        population = initialise.initialise(population, individual, populationSize);
        // Initial individuals are repaired before their first evaluation, so no unrepaired
        // individual is ever scored.
        repairOperator.change(population);
        objectiveFunction.evaluate(population);
        cache.addPopulationToCache(population);

        while (!stopCondition.isDone(population)) {
            /** Calculate fitness for mutated and crossed individuals */
            PopulationAbstract offspring = new PopulationList();
            parentSelection.select(population, offspring, selectionSize);
            crossoverOperator.change(offspring);
            mutationOperator.change(offspring);
            // Repair must come after crossover and mutation and before evaluation, because both
            // variation steps can produce individuals that need repair.
            repairOperator.change(offspring);

            objectiveFunction.evaluate(offspring);
            // Covariance is taken before survivor selection, while the old population is still
            // intact.
            addCoVariance(coVariance.calculate(population, offspring));
            cache.addPopulationToCache(offspring);

            // The worst members are replaced and the population size stays fixed.
            population = survivorSelection.select(population, offspring);
        }
        statistics.setFinalChampion(objectiveFunction.getBestIndividual(population));
    }
}
