/*
 * Scores an individual by the number of distinct variables that appear in at least one violated
 * constraint, storing it as the integer fitness and recording one evaluation. A flag array marks
 * variables already counted, so each one is counted once. The worst value is the number of
 * variables.
 */
package normelix.ea.objectivefunction;

import java.util.Arrays;

import normelix.ea.extra.ExtraConstraintArray;
import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.FitnessIntInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;
import normelix.statistics.StatisticsAbstract;

public class ObjectiveFunctionIntListIntNumberOfVariables extends ObjectiveFunctionIntListInt
{
    private ExtraConstraintArray constraintArray = null;

    public ObjectiveFunctionIntListIntNumberOfVariables(ProblemCsp problem, StatisticsAbstract statistics)
    {
        super(problem, statistics);
    }

    public void evaluate(IndividualAbstract ind)
    {
        if(constraintArray == null)
        {
            constraintArray = new ExtraConstraintArray(problem);
        }

        // True means not yet counted; a variable is set to false the moment it is counted.
        boolean[] variableList = new boolean[problem.getNumberOfVariables()];
        Arrays.fill(variableList, true);

        int faultyVariables = 0;
        for (int variable = 0; variable < variableList.length; variable++)
        {
            // A variable already marked by an earlier violated constraint has nothing more to add,
            // so its scan is skipped.
            if(variableList[variable])
            {
                for (int constraintNumber = 0; constraintNumber < constraintArray.size(); constraintNumber++)
                {
                    int testVar1 = constraintArray.getVariable1(constraintNumber);
                    int testVar2 = constraintArray.getVariable2(constraintNumber);
                    if ((variable == testVar1) || (variable == testVar2))
                    {
                        if (problem.isConflict(testVar1, testVar2, ((DataIntArrayInterface) ind).getDataInt(testVar1),
                                ((DataIntArrayInterface) ind).getDataInt(testVar2)))
                        {
                            if (variableList[testVar1])
                            {
                                variableList[testVar1] = false;
                                faultyVariables++;
                            }
                            if (variableList[testVar2])
                            {
                                variableList[testVar2] = false;
                                faultyVariables++;
                            }
                            // Stopping at the first violation is enough, because it already counts
                            // this variable; other endpoints are reached on their own turn. With
                            // (0,1) and (1,2) both violated, variable 0 counts 0 and 1, variable 1
                            // is skipped, and variable 2 counts only itself, giving 3.
                            break;
                        }
                    }
                }
            }
        }
        ((FitnessIntInterface)ind).setFitnessInt(faultyVariables);
        statistics.addEvaluations(1);
    }

    public void setWorstObjectiveValue(IndividualAbstract ind)
    {
        ((FitnessIntInterface)ind).setFitnessInt(problem.getNumberOfVariables());
    }
}
