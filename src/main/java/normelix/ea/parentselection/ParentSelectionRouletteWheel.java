package normelix.ea.parentselection;

import java.util.Random;

import normelix.ea.individual.FitnessDoubleInterface;
import normelix.ea.individual.FitnessIntInterface;
import normelix.ea.individual.FitnessMidInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.objectivefunction.ObjectiveFunctionAbstract;
import normelix.ea.population.ComparatorIntIncreasing;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

/**
 * Roulette wheel selection in evotcsp.
 *
 *
 */
public class ParentSelectionRouletteWheel extends ParentSelectionAbstract {

    /**
     * Constructor.
     *
     * @param problem The problem
     * @param random The random number generator
     * @param objectiveFunction The objective function
     */
    public ParentSelectionRouletteWheel(ProblemCsp problem, Random random, ObjectiveFunctionAbstract objectiveFunction) {

        super(problem, random, objectiveFunction);

    }

    /**
     * Selects, with replacement, a number of parents.
     *
     * <p>Fitness proportionate or inverse fitness propotionate parents depending on the maximisation objective.
     *
     * @param pop The population
     * @param offspring The offspring
     * @param selectionSize The selection size
     */
    public void select(PopulationAbstract pop, PopulationAbstract offspring, int selectionSize) {

        int cntr, cntr2;

        double fitnessSum = 0;
        double[] fitnessCumulative = new double[pop.size()];

        // Work out the total fitness of the population and the cumulative fitness of the
        // population
        for (cntr = 0; cntr < pop.size(); cntr++) {

            if (pop.get(cntr) instanceof FitnessIntInterface) {
                if (objectiveFunction.getComparator() instanceof ComparatorIntIncreasing) {
                    // For lower-is-better int fitness the weight is 1/(f+1), so fitness 0 gets
                    // weight 1 and never divides by zero; example f 3 gives 0.25.
                    fitnessSum += 1.0 / (((FitnessIntInterface) pop.get(cntr)).getFitnessInt() + 1);
                } else {
                    fitnessSum += ((FitnessIntInterface) pop.get(cntr)).getFitnessInt();
                }
            } else {
                fitnessSum += ((FitnessDoubleInterface) pop.get(cntr)).getFitnessDouble();
            }

            // Running total, so slot i covers the interval (cum[i-1], cum[i]] of the wheel.
            fitnessCumulative[cntr] = fitnessSum;

        }

        double randomChoice;

        // Now select the parents
        for (cntr = 0; cntr < selectionSize; cntr++) {

            cntr2 = 0;

            // A zero total would leave every slot equally empty, so selection falls back to a
            // uniform pick.
            if (fitnessSum > 0) {

                // Roulette wheel
                randomChoice = random.nextDouble() * fitnessSum;

                // Find which segment the arrow is over
                for (; fitnessCumulative[cntr2] < randomChoice; cntr2++) ;

            } else {

                // Random choice
                cntr2 = random.nextInt(pop.size());

            }

            IndividualAbstract ind = (IndividualAbstract) pop.get(cntr2).clone();

            if (ind instanceof FitnessMidInterface) {
                ((FitnessMidInterface) ind).setParentFitness(((FitnessMidInterface) pop.get(cntr2)).getFitnessInt());
            }

            offspring.add(ind);

        }

        assert offspring.size() == selectionSize : "Number of offspring not the same as the selection size.";

    }

}
