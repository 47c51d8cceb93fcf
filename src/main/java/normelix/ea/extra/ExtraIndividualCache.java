package normelix.ea.extra;

import java.util.HashMap;
import java.util.Map;

import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.DataListListInterface;
import normelix.ea.individual.FitnessDoubleInterface;
import normelix.ea.individual.FitnessIntInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

/**
 * Class that is a cache with individuals that have already been evaluated.<P>
 *
 * This class needs a problem-reference because of the way a key is created:
 * all domainvalues are added, together they function as a key.
 */
public class ExtraIndividualCache extends ExtraAbstract {

    private Map individualCache;
    private ProblemCsp problem;

    //Constructor
    /**
     * Constructor.
     * 
     * @param problem   The problem.
     */
    public ExtraIndividualCache(ProblemCsp problem) {
        this.problem = problem;
        individualCache = new HashMap();
    }

    
    
    /**
     * Method that adds a population to the cache.
     *
     * @param  pop  The population to be added.
     */
    public void addPopulationToCache(PopulationAbstract pop) {
        for (int cntr = 0; cntr < pop.size(); cntr++) {
            addIndividualToCache(pop.get(cntr));
        }
    }

    
    
    /**
     * Method that adds one individual to the cache.
     *
     * @param  ind  The individual to be added.
     */
    public void addIndividualToCache(IndividualAbstract ind) {
        // Only the first fitness stored for a key is kept; later individuals with the same key do
        // not overwrite it.
        String key = makeKey(ind);

        if (!individualCache.containsKey(key)) {
            if (ind instanceof FitnessIntInterface) {
                individualCache.put(key, new Integer(((FitnessIntInterface) ind).getFitnessInt()));
            }

            // An individual that implements both fitness interfaces ends up with the Double value,
            // since it is stored last.
            if (ind instanceof FitnessDoubleInterface) {
                individualCache.put(key,
                    new Double(((FitnessDoubleInterface) ind).getFitnessDouble()));
            }
        }
    }

    
    
    /**
     * Method that checks if the individual is in cache.
     *
     * @param  ind  The individual to search for.
     * @return  True if individual is found in the cache, false 
     *          otherwise.
     */
    public boolean isIndividualInCache(IndividualAbstract ind) {
        return individualCache.containsKey(makeKey(ind));
    }

    
    
    /**
     * Method that returns an Integer or Double to the reference key.
     *
     * @param   ind The individual to retrieve the fitness values for.
     * @return  The int or double value to the reference key.
     */
    public Object getValue(IndividualAbstract ind) {
        // Returns null when no entry exists for the individual's key.
        return individualCache.get(makeKey(ind));
    }

    
    
    /**
     * Method that returns the size of the cache.
     *
     * @return  The size of the cache.
     */
    public int size() {
        return individualCache.size();
    }

    
    
    /**
     * Method that makes a key for a given individual.
     *
     * @param   ind The individual to make key for.
     * @return  The generated key.
     */
    private String makeKey(IndividualAbstract ind) {
        // The key is one token per variable joined by "_", so values 1 and 23 give "1_23" and
        // cannot clash with 12 and 3.
        String key = "";

        for (int cntr = 0; cntr < problem.getNumberOfVariables(); cntr++) {
            if (ind instanceof DataIntArrayInterface) {
                key += ((DataIntArrayInterface) ind).getDataInt(cntr);
            }

            if (ind instanceof DataListListInterface) {
                // A list-based individual is keyed by the first element of each list, with "*" for
                // an empty list, so individuals that differ only in later elements share a key.
                if (((DataListListInterface) ind).sizeDataList(cntr) == 0) {
                    key += "*";
                } else {
                    key += ((DataListListInterface) ind).getDataList(cntr, 0);
                }
            }

            if (cntr < problem.getNumberOfVariables() - 1) {
                key += "_";
            }
        }

        return key;
    }
}
