package normelix.ea.parentselection;

import java.util.ArrayList;
import java.util.List;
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
 * Arc selection in EvoTCSP.
 *
 *
 */
public class ParentSelectionArc extends ParentSelectionAbstract {

    /**
     * Thresholds on one uniform draw in [0, 1): below alpha picks from the average set, below beta
     * from the wider set, else from anywhere, so alpha <= beta is expected.
     */
    private double alpha;
    private double beta;

    /**
     * Constructor.
     *
     * @param problem The problem
     * @param random The random number generator
     * @param objectiveFunction The objective function
     * @param alpha The alpha
     * @param beta The beta
     */
    public ParentSelectionArc(ProblemCsp problem, Random random, ObjectiveFunctionAbstract objectiveFunction, double alpha, double beta) {

        super(problem, random, objectiveFunction);

        this.alpha = alpha;

        this.beta = beta;

    }

    /**
     * Selects (with replacement) parents from the population.
     *
     * @param pop The population
     * @param offspring The offspring
     * @param selectionSize The selection size
     */
    public void select(PopulationAbstract pop, PopulationAbstract offspring, int selectionSize) {

        // Index into pop of the chosen parent, kept so the parent fitness can be read from the
        // original rather than the clone.
        int choice;

        // Build an array of the fitness values
        double[] fitnessArray = new double[pop.size()];
        for (int cntr = 0; cntr < pop.size(); cntr++) {

            if (pop.get(cntr) instanceof FitnessIntInterface) {
                fitnessArray[cntr] = ((FitnessIntInterface) pop.get(cntr)).getFitnessInt();
            } else {
                fitnessArray[cntr] = ((FitnessDoubleInterface) pop.get(cntr)).getFitnessDouble();
            }

        } // END for cntr -> pop.size()

        // Mean and sample deviation are taken over raw fitness, whether int or double.
        double mean = calcMean(fitnessArray);
        double standardDeviation = calcStandardDeviation(fitnessArray);

        // Create lists of the individuals at least as good as the mean, and as the mean plus one standard deviation
        List averageIndividuals = new ArrayList();
        List averagePlusSDIndividuals = new ArrayList();
        for (int cntr = 0; cntr < pop.size(); cntr++) {

            if (pop.get(cntr) instanceof FitnessIntInterface) {
                if (objectiveFunction.getComparator() instanceof ComparatorIntIncreasing) {
                    // With an increasing int comparator lower fitness is better, so "at least as
                    // good" means at or below the mean and the wider set extends up by one
                    // deviation.
                    if (((FitnessIntInterface) pop.get(cntr)).getFitnessInt() <= mean) {
                        averageIndividuals.add(new Integer(cntr));
                    }
                    if (((FitnessIntInterface) pop.get(cntr)).getFitnessInt() <= (mean + standardDeviation)) {
                        averagePlusSDIndividuals.add(new Integer(cntr));
                    }
                } else {
                    if (((FitnessIntInterface) pop.get(cntr)).getFitnessInt() >= mean) {
                        averageIndividuals.add(new Integer(cntr));
                    }
                    if (((FitnessIntInterface) pop.get(cntr)).getFitnessInt() >= (mean - standardDeviation)) {
                        averagePlusSDIndividuals.add(new Integer(cntr));
                    }
                }

            } else {
                // Double fitness is always treated as higher-is-better here, whatever the
                // comparator.
                if (((FitnessDoubleInterface) pop.get(cntr)).getFitnessDouble() >= mean) {
                    averageIndividuals.add(new Integer(cntr));
                }
                if (((FitnessDoubleInterface) pop.get(cntr)).getFitnessDouble() >= (mean - standardDeviation)) {
                    averagePlusSDIndividuals.add(new Integer(cntr));
                }
            }

        } // END for cntr -> pop.size()

        double randomChoice;

        // Populate the offspring
        for (int cntr1 = 0; cntr1 < selectionSize; cntr1++) {

            // Example: alpha 0.5, beta 0.8 gives 50% average set, 30% wider set, 20% whole
            // population.
            randomChoice = random.nextDouble();

            IndividualAbstract ind = null;
            choice = 0;

            if (randomChoice < alpha) {

                // Select an individual from the average set
                choice = ((Integer) averageIndividuals.get(random.nextInt(averageIndividuals.size()))).intValue();
                ind = (IndividualAbstract) pop.get(choice).clone();

            } else if (randomChoice < beta) {

                // Select an individual from the average set plus one standard deviation
                choice = ((Integer) averagePlusSDIndividuals.get(random.nextInt(averagePlusSDIndividuals.size()))).intValue();
                ind = (IndividualAbstract) pop.get(choice).clone();

            } else {

                // Any choice in the whole population
                choice = random.nextInt(pop.size());
                ind = (IndividualAbstract) pop.get(choice).clone();

            }

            if (ind instanceof FitnessMidInterface) {
                ((FitnessMidInterface) ind).setParentFitness(((FitnessMidInterface) pop.get(choice)).getFitnessInt());
            }

            offspring.add(ind);

        }

        assert offspring.size() == selectionSize : "Number of offspring not the same as the selection size.";

    }

    private double calcMean(double[] array) {

        double mean = 0;

        for (int cntr = 0; cntr < array.length; cntr++) {
            mean += array[cntr];
        }

        // An empty array gives 0/0, which is NaN.
        mean /= array.length;

        return mean;

    }

    private double calcStandardDeviation(double[] array) {

        double sum = 0;

        double mean = calcMean(array);

        for (int cntr = 0; cntr < array.length; cntr++) {
            sum += (array[cntr] - mean) * (array[cntr] - mean);
        }

        // Sample deviation divides by n - 1; a single value gives 0/0 and NaN.
        return Math.sqrt(sum / (array.length - 1));

    }

}
