/*
 * Base type for survivor selection. Each subclass merges a parent population with its offspring
 * through select, ranking by the comparator of the objective function given at construction.
 * Sorting subclasses read the protected field directly, so it must be non-null before they run.
 */
package normelix.ea.survivorselection;

import java.io.Serializable;
import java.util.logging.Logger;

import normelix.ea.objectivefunction.ObjectiveFunctionAbstract;
import normelix.ea.population.PopulationAbstract;

public abstract class SurvivorSelectionAbstract implements Serializable {

    protected ObjectiveFunctionAbstract objectiveFunction = null;

    /**
     * Used for construction only
     */
    public SurvivorSelectionAbstract(ObjectiveFunctionAbstract objectiveFunction) {
        this.objectiveFunction = objectiveFunction;
    }

    public abstract PopulationAbstract select(PopulationAbstract pop, PopulationAbstract offspring);

    static Logger log = Logger.getLogger("normelix.ea.survivorselection");
}
