package normelix.ea.parentselection;

import java.util.Random;

import normelix.ea.individual.FitnessMidInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.objectivefunction.ObjectiveFunctionAbstract;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

/**
 * Linear ranking selection in EvoTCSP.
 *
 *
 */
public class ParentSelectionLinearRanking extends ParentSelectionAbstract {

    private double bias;
    private double prework1;
    private double prework2;
    private double prework3;

    /**
     * Constructor.
     *
     * <p>Calculates the prework necessary for quicker linear ranking calculation.
     *
     * @param problem The problem
     * @param random The random number generator
     * @param objectiveFunction The objective function
     * @param bias The bias
     */
    public ParentSelectionLinearRanking(ProblemCsp problem, Random random, ObjectiveFunctionAbstract objectiveFunction,
            double bias) {

        super(problem, random, objectiveFunction);

        this.bias = bias;

        // Precomputed terms of the inverse of the linear ranking cumulative distribution, so each
        // draw costs one square root.
        prework1 = bias * bias;
        prework2 = 4.0 * (bias - 1);
        prework3 = 2.0 * (bias - 1);

    }

    /**
     * Selects, with replacement, a number of parents from the population.
     *
     * @param pop The population
     * @param offspring The offspring
     * @param selectionSize The selection size
     */
    public void select(PopulationAbstract pop, PopulationAbstract offspring, int selectionSize) {

        // Rank 0 must be the best under the comparator, so sorting before the draws is required;
        // the population order is changed as a side effect.
        pop.sort(objectiveFunction.getComparator());

        for (int cntr = 0; cntr < selectionSize; cntr++) {

            int choice = getLinearRanking(pop.size());

            IndividualAbstract ind = (IndividualAbstract) pop.get(choice).clone();

            if (ind instanceof FitnessMidInterface) {
                ((FitnessMidInterface) ind).setParentFitness(((FitnessMidInterface) pop.get(choice)).getFitnessInt());
            }

            offspring.add(ind);

        }

        assert offspring.size() == selectionSize : "Number of offspring not the same as the selection size.";

    }

    /**
     * Selects one parent.
     *
     * @param pop The population
     * @return An individual
     */
    public IndividualAbstract select(PopulationAbstract pop) {

        pop.sort(objectiveFunction.getComparator());
        
        return pop.get(getLinearRanking(pop.size())); 

    }

    private int getLinearRanking(int size) {

        // Maps a uniform u to a rank by size * (b - sqrt(b^2 - 4(b-1)u)) / (2(b-1)). Example: b
        // 1.5, size 10, u 0.5 gives 10 * (1.5 - sqrt(1.25)) / 1.0 = 3.8, so rank 3. Bias 1 makes
        // the denominator zero.
        return (int) (size * (bias - Math.sqrt(prework1 - (prework2 * random.nextDouble()))) / prework3);

    }

}
