/*
 * Scores an individual by how many entries of the constraint array its assigned values violate,
 * setting that count as the integer fitness and adding one evaluation. The worst value is the
 * problem's constraint count.
 */
package normelix.ea.objectivefunction;

import normelix.ea.extra.ExtraConstraintArray;
import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.FitnessIntInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;
import normelix.statistics.StatisticsAbstract;

public class ObjectiveFunctionIntListIntNumberOfConstraints extends ObjectiveFunctionIntListInt
{
    private ExtraConstraintArray constraintArray = null;

    public ObjectiveFunctionIntListIntNumberOfConstraints(ProblemCsp problem, StatisticsAbstract statistics)
    {
        super(problem, statistics);
    }

    public void evaluate(IndividualAbstract ind)
    {
        if(constraintArray == null)
        {
            // Created once, on the first evaluation, and kept for the life of this object.
            constraintArray = new ExtraConstraintArray(problem);
        }

        int faultyConstraints = 0;
        for (int constraintNumber = 0; constraintNumber < constraintArray.size(); constraintNumber++)
        {
            int variable1 = constraintArray.getVariable1(constraintNumber);
            int variable2 = constraintArray.getVariable2(constraintNumber);
            // Each entry is tested on its own, so two entries on the same variable pair that both
            // fail add 2.
            if(problem.isConflict(variable1, variable2, ((DataIntArrayInterface)ind).getDataInt(variable1), ((DataIntArrayInterface) ind).getDataInt(variable2)))
            {
                faultyConstraints++;
            }
        }
        ((FitnessIntInterface)ind).setFitnessInt(faultyConstraints);
        statistics.addEvaluations(1);
    }

    public void setWorstObjectiveValue(IndividualAbstract ind)
    {
        ((FitnessIntInterface)ind).setFitnessInt(problem.getNumberOfConstraints());
    }
}
