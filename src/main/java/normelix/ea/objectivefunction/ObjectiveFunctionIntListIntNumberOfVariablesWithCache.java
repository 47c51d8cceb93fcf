/*
 * Checks the cache before computing the violated-variable count. A cached Integer is copied
 * straight into the fitness with no evaluation added. Anything not in the cache goes to the
 * parent's full scan.
 */
package normelix.ea.objectivefunction;

import normelix.ea.extra.ExtraIndividualCache;
import normelix.ea.individual.FitnessIntInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;
import normelix.statistics.StatisticsAbstract;

public class ObjectiveFunctionIntListIntNumberOfVariablesWithCache extends ObjectiveFunctionIntListIntNumberOfVariables
{
    private ExtraIndividualCache individualCache;

    public ObjectiveFunctionIntListIntNumberOfVariablesWithCache(ProblemCsp problem, StatisticsAbstract statistics, ExtraIndividualCache individualCache)
    {
        super(problem, statistics);
        this.individualCache = individualCache;
    }

    public void evaluate(IndividualAbstract ind)
    {
        if(individualCache.isIndividualInCache(ind))
        {
            ((FitnessIntInterface)ind).setFitnessInt((Integer)individualCache.getValue(ind));
        }
        else
        {
            // Only this path records an evaluation.
            super.evaluate(ind);
        }
    }
}
