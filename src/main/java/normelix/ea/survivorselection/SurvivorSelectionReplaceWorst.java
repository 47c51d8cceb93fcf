/*
 * Steady-state replacement that keeps the population size fixed. Select moves all offspring into
 * pop, sorts the merged list with the objective function's comparator, then drops entries from the
 * end until the original size remains.
 */
package normelix.ea.survivorselection;

import normelix.ea.objectivefunction.ObjectiveFunctionAbstract;
import normelix.ea.population.PopulationAbstract;

public class SurvivorSelectionReplaceWorst extends SurvivorSelectionAbstract {

    public SurvivorSelectionReplaceWorst(ObjectiveFunctionAbstract objectiveFunction) {
        super(objectiveFunction);
    }

    public PopulationAbstract select(PopulationAbstract pop, PopulationAbstract offspring) {
        final int finalSize = pop.size();

        // An empty pop skips all work and leaves offspring untouched.
        if (finalSize > 0) {
            while (offspring.size() != 0) {
                pop.add(offspring.remove(0));
            }

            pop.sort(this.objectiveFunction.getComparator());

            // With 10 parents and 4 offspring, 14 are sorted and the last 4 removed, so parents
            // and offspring compete equally.
            while (pop.size() > finalSize) {
                pop.remove(pop.size() - 1);
            }
        }

        assert pop.size() == finalSize : "Illegal change in population size.";

        return pop;
    }
}
