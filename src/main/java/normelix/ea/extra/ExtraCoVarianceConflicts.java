/*
 * Runs the inherited covariance calculation on conflict counts rather than on integer fitness. It
 * reads each offspring's own count and its parent's count, found by parent id in the old
 * population.
 */
package normelix.ea.extra;

import normelix.ea.individual.FitnessConflictsInterface;
import normelix.ea.population.PopulationAbstract;

/**
 *  Same as ExtraCoVarianceInt, but gets the evaluation values from 
 *  FitnessConflicts.
 *<br>
**/

public class ExtraCoVarianceConflicts extends ExtraCoVarianceInt {

    public double getValue(PopulationAbstract oldPopulation, PopulationAbstract offspring, int i) {

        return (double) ((FitnessConflictsInterface) offspring.get(i)).getConflictsInt();
    }

    public double getValueById(PopulationAbstract oldPopulation, PopulationAbstract offspring, int i) {

        // The parent must still be present in oldPopulation under its id, and it must implement
        // FitnessConflictsInterface.
        return (double) ((FitnessConflictsInterface) oldPopulation.getById(offspring.get(i).getParentId())).getConflictsInt();
    }
}
