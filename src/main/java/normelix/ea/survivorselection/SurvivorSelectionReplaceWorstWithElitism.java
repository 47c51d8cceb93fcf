/*
 * Steady-state replacement that keeps both the population size and the comparator's first parent.
 * That parent is taken out before merging, the rest compete with all offspring, the sorted list is
 * cut to one below the old size, and the saved parent is appended last, unsorted.
 */
package normelix.ea.survivorselection;

import normelix.ea.individual.IndividualAbstract;
import normelix.ea.objectivefunction.ObjectiveFunctionAbstract;
import normelix.ea.population.PopulationAbstract;

public class SurvivorSelectionReplaceWorstWithElitism extends SurvivorSelectionAbstract {

    public SurvivorSelectionReplaceWorstWithElitism(ObjectiveFunctionAbstract objectiveFunction) {
        super(objectiveFunction);
    }

    public PopulationAbstract select(PopulationAbstract pop, PopulationAbstract offspring) {
        final int finalSize = pop.size();

        if (finalSize > 0) {
            pop.sort(this.objectiveFunction.getComparator());
            // Save the best individual from previous generation
            IndividualAbstract bestIndividual = pop.remove(0);

            while (offspring.size() != 0) {
                pop.add(offspring.remove(0));
            }

            pop.sort(this.objectiveFunction.getComparator());

            // Trimming to finalSize - 1 leaves room for the saved parent. With 10 parents and 5
            // offspring: 9 remain, 14 after merging, 9 after trimming, and 10 once the parent is
            // re-added.
            while (pop.size() > finalSize - 1) {
                pop.remove(pop.size() - 1);
            }

            pop.add(bestIndividual);
        }

        assert pop.size() == finalSize : "Illegal change in population size.";

        return pop;
    }
}
