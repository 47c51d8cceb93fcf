/*
 * Runs the inherited covariance calculation on double fitness values. It takes each offspring's
 * value and its parent's value, looked up by parent id, without integer conversion.
 */
package normelix.ea.extra;

import normelix.ea.individual.FitnessDoubleInterface;
import normelix.ea.population.PopulationAbstract;

/**
 *  Same as ExtraCoVarianceInt, but gets the evaluation values from 
 *  FitnessDouble.
 *<br>
**/

public class ExtraCoVarianceDouble extends ExtraCoVarianceInt {

    public double getValue(PopulationAbstract oldPopulation, PopulationAbstract offspring, int i) {

        return ((FitnessDoubleInterface) offspring.get(i)).getFitnessDouble();
    }

    public double getValueById(PopulationAbstract oldPopulation, PopulationAbstract offspring, int i) {

        // The parent is found by id in the old population, so this must be called before that
        // population is replaced.
        return ((FitnessDoubleInterface) oldPopulation.getById(offspring.get(i).getParentId())).getFitnessDouble();
    }
}
