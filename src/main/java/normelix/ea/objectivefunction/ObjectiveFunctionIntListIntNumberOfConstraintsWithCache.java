/*
 * Adds a cache lookup in front of the constraint count. When the cache reports the individual, its
 * stored value becomes the fitness and no evaluation is recorded. Otherwise the parent computes
 * the count and records one.
 */
package normelix.ea.objectivefunction;

import normelix.ea.extra.ExtraIndividualCache;
import normelix.ea.individual.FitnessIntInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;
import normelix.statistics.StatisticsAbstract;

public class ObjectiveFunctionIntListIntNumberOfConstraintsWithCache extends ObjectiveFunctionIntListIntNumberOfConstraints
{
    private ExtraIndividualCache individualCache;

    public ObjectiveFunctionIntListIntNumberOfConstraintsWithCache(ProblemCsp problem, StatisticsAbstract statistics, ExtraIndividualCache individualCache)
    {
        super(problem, statistics);
        this.individualCache = individualCache;
    }

    public void evaluate(IndividualAbstract ind)
    {
        // A cached value that is null or not an Integer would throw at the cast or at unboxing.
        if(individualCache.isIndividualInCache(ind))
        {
            ((FitnessIntInterface)ind).setFitnessInt((Integer)individualCache.getValue(ind));
        }
        else
        {
            super.evaluate(ind);
        }
    }
}
