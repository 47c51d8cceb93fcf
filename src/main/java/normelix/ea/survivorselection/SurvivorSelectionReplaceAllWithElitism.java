package normelix.ea.survivorselection;

import normelix.ea.individual.IndividualAbstract;
import normelix.ea.objectivefunction.ObjectiveFunctionAbstract;
import normelix.ea.population.PopulationAbstract;

public class SurvivorSelectionReplaceAllWithElitism extends SurvivorSelectionAbstract {

    public SurvivorSelectionReplaceAllWithElitism(ObjectiveFunctionAbstract objectiveFunction) {
        super(objectiveFunction);
    }

    public PopulationAbstract select(PopulationAbstract pop, PopulationAbstract offspring) {
        assert pop.size() <= offspring.size() : "Can't use replace all when offspring size is smaller than pop size!";

        // Save the best individual from previous generation
        pop.sort(this.objectiveFunction.getComparator());
        // The comparator sorts best first, so index 0 is the previous generation's champion; an
        // empty pop throws here.
        IndividualAbstract bestIndividual = pop.remove(0);
        pop.clear();

        while (offspring.size() != 0) {
            pop.add(offspring.remove(0));
        }

        // The champion takes the place of the worst offspring, so 10 offspring give a population
        // of 10.
        pop.sort(this.objectiveFunction.getComparator());
        pop.remove(pop.size() - 1);
        pop.add(bestIndividual);

        return pop;
    }
}
