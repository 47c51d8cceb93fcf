package normelix.ea.extra;

import normelix.ea.population.PopulationAbstract;

/**
 *  Calculate the coVariance for a newly generated offspring populaiton,
 *  by comparing them with their parents in the old population.
 *<br>
**/

public abstract class ExtraCoVarianceAbstract extends ExtraAbstract {

    /**
     * Returns the sample co-variance between each offspring's value and its parent's value.
     */
    public abstract double calculate(PopulationAbstract oldPopulation, PopulationAbstract offspring);
}
