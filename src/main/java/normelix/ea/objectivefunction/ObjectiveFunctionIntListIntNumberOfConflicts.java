/*
 * Scores an individual's integer assignment by counting variable pairs that are both linked by a
 * listed constraint and in conflict under their assigned values. That count becomes the integer
 * fitness, and one evaluation is recorded. Each unordered pair is visited once, so a pair linked
 * by several constraints still adds at most one.
 */
package normelix.ea.objectivefunction;

import normelix.ea.extra.ExtraConstraintArray;
import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.FitnessIntInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;
import normelix.statistics.StatisticsAbstract;

public class ObjectiveFunctionIntListIntNumberOfConflicts extends ObjectiveFunctionIntListInt
{
    /**
     * Built from the problem on the first evaluate call and then reused by every later call on
     * this instance.
     */
    private ExtraConstraintArray constraintArray = null;

    public ObjectiveFunctionIntListIntNumberOfConflicts(ProblemCsp problem, StatisticsAbstract statistics)
    {
        super(problem, statistics);
    }

    public void evaluate(IndividualAbstract ind)
    {
        if (constraintArray == null)
        {
            constraintArray = new ExtraConstraintArray(problem);
        }
        int faultyConflicts = 0;

        for (int variable1 = 0; variable1 < (problem.getNumberOfVariables() - 1); variable1++)
        {
            for (int variable2 = (variable1 + 1); variable2 < problem.getNumberOfVariables(); variable2++)
            {
                boolean foundConstraint = false;
                // Searches the array for a constraint on this pair in either orientation. With
                // constraints (0,1) and (2,1), the pair (1,2) matches the second entry reversed.
                // Each evaluation costs pairs times constraints.
                for (int constraintNumber = 0; constraintNumber < constraintArray.size(); constraintNumber++)
                {
                    int testVar1 = constraintArray.getVariable1(constraintNumber);
                    int testVar2 = constraintArray.getVariable2(constraintNumber);
                    if ((variable1 == testVar1 && variable2 == testVar2) || (variable1 == testVar2 && variable2 == testVar1))
                    {
                        foundConstraint = true;
                        break;
                    }
                }
                if (foundConstraint)
                {
                    // Values are read from the individual's integer array by variable index, so it
                    // needs an entry for every problem variable.
                    if (problem.isConflict(variable1, variable2, ((DataIntArrayInterface) ind).getDataInt(variable1), ((DataIntArrayInterface) ind).getDataInt(variable2)))
                    {
                        faultyConflicts++;
                    }
                }
            }
        }
        ((FitnessIntInterface)ind).setFitnessInt(faultyConflicts);
        statistics.addEvaluations(1);
    }

    public void setWorstObjectiveValue(IndividualAbstract ind)
    {
        // The worst value is n*(n-1)/2, every pair in conflict; for 4 variables that is 6.
        int numberOfVariables = problem.getNumberOfVariables();
        ((FitnessIntInterface) ind).setFitnessInt(numberOfVariables * (numberOfVariables - 1) / 2);
    }
}
