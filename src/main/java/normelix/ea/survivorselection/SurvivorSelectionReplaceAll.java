/*
 * Generational replacement: select empties pop and moves every offspring into it in order.
 * Offspring ends empty, and pop's new size equals the offspring count.
 */
package normelix.ea.survivorselection;

import normelix.ea.objectivefunction.ObjectiveFunctionAbstract;
import normelix.ea.population.PopulationAbstract;

public class SurvivorSelectionReplaceAll extends SurvivorSelectionAbstract {

    public SurvivorSelectionReplaceAll(ObjectiveFunctionAbstract objectiveFunction) {
        super(objectiveFunction);
    }

    public PopulationAbstract select(PopulationAbstract pop, PopulationAbstract offspring) {
        assert pop.size() <= offspring.size() : "Can't use replace all when offspring size is smaller than pop size!";
        pop.clear();

        // Removing index 0 on each pass keeps the offspring's order; no comparator is used here.
        while (offspring.size() != 0) {
            pop.add(offspring.remove(0));
        }

        return pop;
    }
}
