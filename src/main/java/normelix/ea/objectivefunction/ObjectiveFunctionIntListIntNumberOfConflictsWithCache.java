/*
 * Puts a cache lookup in front of the pair-based conflict count. On a hit, the cached value is
 * copied into the integer fitness and no evaluation is counted. On a miss, the full count runs.
 */
package normelix.ea.objectivefunction;

import normelix.ea.extra.ExtraIndividualCache;
import normelix.ea.individual.FitnessIntInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;
import normelix.statistics.StatisticsAbstract;

public class ObjectiveFunctionIntListIntNumberOfConflictsWithCache extends ObjectiveFunctionIntListIntNumberOfConflicts
{
    private ExtraIndividualCache individualCache;

    public ObjectiveFunctionIntListIntNumberOfConflictsWithCache(ProblemCsp problem, StatisticsAbstract statistics, ExtraIndividualCache individualCache)
    {
        super(problem, statistics);
        this.individualCache = individualCache;
    }

    public void evaluate(IndividualAbstract ind)
    {
        // The cached value is cast to Integer and unboxed, so it must be a non-null Integer.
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
