/*
 * Gives a pass-or-fail score: fitness is 1 as soon as any constraint in the array is violated and
 * 0 when none is, with one evaluation recorded on either path. The worst value set for individuals
 * left unevaluated is the problem's constraint count.
 */
package normelix.ea.objectivefunction;

import normelix.ea.extra.ExtraConstraintArray;
import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.FitnessIntInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;
import normelix.statistics.StatisticsAbstract;

public class ObjectiveFunctionIntListIntRandomSearch extends ObjectiveFunctionIntListInt
{
    private ExtraConstraintArray constraintArray = null;

    public ObjectiveFunctionIntListIntRandomSearch(ProblemCsp problem, StatisticsAbstract statistics)
    {
        super(problem, statistics);
    }

    public void evaluate(IndividualAbstract ind)
    {
        if (constraintArray == null)
        {
            constraintArray = new ExtraConstraintArray(problem);
        }
        // The scan stops at the first violation, so how many constraints get checked depends on
        // where the first failing one sits in the array.
        for (int constraintNumber = 0; constraintNumber < constraintArray.size(); constraintNumber++)
        {
            int variable1 = constraintArray.getVariable1(constraintNumber);
            int variable2 = constraintArray.getVariable2(constraintNumber);
            if(problem.isConflict(variable1, variable2, ((DataIntArrayInterface)ind).getDataInt(variable1), ((DataIntArrayInterface) ind).getDataInt(variable2)))
            {
                ((FitnessIntInterface)ind).setFitnessInt(1);
                // Counted here as well, because the return skips the count at the end of the
                // method.
                statistics.addEvaluations(1);
                return; // done evaluating
            }
        }
        ((FitnessIntInterface)ind).setFitnessInt(0);
        statistics.addEvaluations(1);
    }

    public void setWorstObjectiveValue(IndividualAbstract ind)
    {
        ((FitnessIntInterface)ind).setFitnessInt(problem.getNumberOfConstraints());
    }
}
