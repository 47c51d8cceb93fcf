/*
 * Runs a steady-state evolutionary loop in which each generation applies either mutation or
 * crossover to the selected offspring, never both. The choice is random, weighted by two award
 * counters that start from configuration. When the best offspring has a strictly smaller integer
 * fitness than the best of the population, the operator used that generation gains awards equal to
 * the difference. A counter of generations without such a gain triggers breakout updates in the
 * objective function. The ExtraMidFamily instance is passed to the objective function, the
 * initialisor and the mutation operator.
 */
package normelix.ea;

import normelix.ea.extra.ExtraCoVarianceInt;
import normelix.ea.extra.ExtraMidFamily;
import normelix.ea.individual.FitnessMidInterface;
import normelix.ea.individual.IndividualIntArrayMid;
import normelix.ea.initialisor.InitialisorIntListMid;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListMid;
import normelix.ea.operator.OperatorMidCrossover;
import normelix.ea.operator.OperatorMidMutation;
import normelix.ea.parentselection.ParentSelectionLinearRanking;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.population.PopulationList;
import normelix.ea.stopcondition.StopConditionInt;
import normelix.ea.survivorselection.SurvivorSelectionReplaceWorst;
import normelix.exceptions.IllegalKeyOrEmptyKeyException;

public class EaMid extends EaAbstract {

    /** Asexual operator awards */
    private int mutationAwards;

    /** Sexual operator awards */
    private int crossoverAwards;

    /** Number of evaluations since the best fitness last improved */
    private int numberOfEvaluationsSinceFitnessImprovement;

    /** Bias in parent selection */
    private double bias;

    /** Shared by the objective function, initialisor and mutation operator */
    private ExtraMidFamily family;

    /**
     * Any missing configuration key is logged and ends the process before any component is built.
     */
    public EaMid(String iniPath, String problemPath, String collectionPath, int seed) {
        super(iniPath, problemPath, collectionPath, seed);

        /** Read needed parameters */
        try {
            crossoverAwards = configuration.getInteger("awards.crossover");
            mutationAwards = configuration.getInteger("awards.mutation");
            bias = configuration.getDouble("selection.linearranking.bias");
        } catch (IllegalKeyOrEmptyKeyException e) {
            log.severe("Key " + e + " wasn't found in inifile.");
            System.exit(-1);
        }
        // Built from the domain size of variable 0 and created before the three components that
        // receive it at construction.
        family = new ExtraMidFamily(random, problem, problem.getDomainSize(0));

        coVariance = new ExtraCoVarianceInt();
        objectiveFunction = new ObjectiveFunctionIntListMid(problem, statistics, random, family);
        stopCondition = new StopConditionInt(objectiveFunction, statistics);
        population = new PopulationList();
        individual = new IndividualIntArrayMid(problem.getNumberOfVariables());

        initialise = new InitialisorIntListMid(problem, random, family);
        parentSelection = new ParentSelectionLinearRanking(problem, random, objectiveFunction, bias);
        crossoverOperator = new OperatorMidCrossover(problem, random);
        mutationOperator = new OperatorMidMutation(problem, random, family, objectiveFunction);
        survivorSelection = new SurvivorSelectionReplaceWorst(objectiveFunction);

        // The stall counter starts at zero so the first breakout needs a full run of generations
        // without gain.
        numberOfEvaluationsSinceFitnessImprovement = 0;
    }

    public void executeEa() {
        population = initialise.initialise(population, individual, populationSize);
        objectiveFunction.evaluate(population);
        cache.addPopulationToCache(population);

        while (!stopCondition.isDone(population)) {
            
            boolean useMutation = false;

            // Mutation is picked with probability mutationAwards / (mutationAwards +
            // crossoverAwards). For example, with 3 and 1, nextInt returns 0 to 3, and 0, 1 and 2
            // pick mutation, so 75%. A sum of zero or less makes nextInt throw
            // IllegalArgumentException.
            if (random.nextInt(mutationAwards + crossoverAwards) < mutationAwards) {
                useMutation = true;
            }
            /** Update population and calculate fitness for mutated and crossed individuals */
            PopulationAbstract offspring = new PopulationList();
            parentSelection.select(population, offspring, selectionSize);
            if (useMutation) {
                mutationOperator.change(offspring);
            } else {
                crossoverOperator.change(offspring);
            }
            objectiveFunction.evaluate(offspring);

            /** Check if this evaluation has improved the current "best feasible" individual in regards of fitness */
            if (((FitnessMidInterface)objectiveFunction.getBestIndividual(offspring)).getFitnessInt() >= ((FitnessMidInterface)objectiveFunction.getBestIndividual(population)).getFitnessInt()) {
                // An equal or larger fitness counts as a stalled generation. Only a strictly
                // smaller value resets the counter and pays awards.
                numberOfEvaluationsSinceFitnessImprovement++;
            } else {
                numberOfEvaluationsSinceFitnessImprovement = 0;
                if (useMutation) {
                    // The award is the gain in fitness. For example, a population best of 10 and
                    // an offspring best of 7 add 3 to mutationAwards.
                    mutationAwards = mutationAwards + ((FitnessMidInterface)objectiveFunction.getBestIndividual(population)).getFitnessInt()
                            - ((FitnessMidInterface)objectiveFunction.getBestIndividual(offspring)).getFitnessInt();
                } else {
                    crossoverAwards = crossoverAwards + ((FitnessMidInterface)objectiveFunction.getBestIndividual(population)).getFitnessInt()
                            - ((FitnessMidInterface)objectiveFunction.getBestIndividual(offspring)).getFitnessInt();
                }
            }
            // The stall limit is read from the current population best, so it can change from one
            // generation to the next.
            if (numberOfEvaluationsSinceFitnessImprovement > ((FitnessMidInterface)objectiveFunction.getBestIndividual(population)).getDomainsInCV()) {
                ((ObjectiveFunctionIntListMid)objectiveFunction).updateMidBreakouts(objectiveFunction.getBestIndividual(population));
                // The offspring and the population are re-evaluated because the breakouts change
                // how fitness is computed.
                objectiveFunction.evaluate(offspring);
                objectiveFunction.evaluate(population);
                numberOfEvaluationsSinceFitnessImprovement = 0;
            }


            // Covariance is computed on the offspring values after any re-evaluation above, so
            // both populations are scored the same way.
            addCoVariance(coVariance.calculate(population, offspring));
            cache.addPopulationToCache(offspring);
            // ReplaceWorst merges the offspring back in using the fitness values current at this
            // point.
            population = survivorSelection.select(population, offspring);
        }
        // The champion is taken from the last population, scored by the breakout state that was in
        // effect when it was last evaluated.
        statistics.setFinalChampion(objectiveFunction.getBestIndividual(population));
    }
}
