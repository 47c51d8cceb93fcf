package normelix.ea.operator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import normelix.ea.extra.ExtraConstraintArray;
import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.FitnessConstraintListInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;

/**
 * Changes exactly one variable: an endpoint of the violated constraint whose variables appear most
 * often among all violated constraints.
 */
public class OperatorCDSScanningAsexualCrossover extends OperatorOneParentAbstract
{
  // Variables
  private ExtraConstraintArray constraintArray;
//----------------------------------------------------------------------------------------------------------------------
  public OperatorCDSScanningAsexualCrossover(ProblemCsp problem, Random random, ExtraConstraintArray constraintArray)
  {
    super(problem, random);

    // Store arguments into member variables
    this.constraintArray = constraintArray;
  }
//----------------------------------------------------------------------------------------------------------------------
  public void alter(IndividualAbstract individual)
  {
    // Define and initialise variables
    int dataSize = ((DataIntArrayInterface)individual).sizeData();

    // Choose a constraint to improve
    int changeConstraint = calculateChangeConstraint(((FitnessConstraintListInterface)individual).getConstraintList());

    // Retrieve the variables involved in the chosen constraint
    int var1 = constraintArray.getVariable1(changeConstraint);
    // One of the two variables is chosen with equal chance.
    int var2 = constraintArray.getVariable2(changeConstraint);

    // Select a variable and domain value to change
    int repairVar;

    if(random.nextInt(2) == 0)
    {
      repairVar = var1;
    }
    else
    {
      repairVar = var2;
    }

    // Make a list of all values with the number of violated constraints with their current
    // data, excluding the current value of "repairVar".
    Map heuristic = new HashMap();
    // Unlike the multi-variable repairs, conflicts are counted against every other variable.
    for(int val=0; val<problem.getDomainSize(repairVar); val++)
    {
      // The current value is excluded, unless a domain of size 1 leaves no other to choose.
      if(val != ((DataIntArrayInterface)individual).getDataInt(repairVar) || problem.getDomainSize(repairVar) == 1)
      {
        int conflicts = 0;
        for(int var=0; var<dataSize; var++)
        {
          if(var != repairVar)
          {
            if(problem.isConflict(repairVar, var, val, ((DataIntArrayInterface)individual).getDataInt(var)))
            {
              conflicts++;
            }
          }
        }
        heuristic.put(new Integer(val), new Integer(conflicts));
      }
    }

    // Determine the minimum number of constraint violations and
    // remove all values with a heuristic larger than this value.
    int best = ((Integer)Collections.min(heuristic.values())).intValue();

    // Removing through the values view drops keys whose count is above the minimum.
    for(Iterator it = heuristic.values().iterator(); it.hasNext(); )
    {
      if(((Integer)it.next()).intValue() != best)
      {
        it.remove();
      }
    }

    // Choose a value
    Object[] keyArray = heuristic.keySet().toArray();
    // Ties among the minimum-conflict values are broken at random.
    int changeValue = ((Integer)keyArray[random.nextInt(keyArray.length)]).intValue();

    // Set the chosen value in the data
    ((DataIntArrayInterface)individual).setDataInt(repairVar, changeValue);
  }
//----------------------------------------------------------------------------------------------------------------------
  public int calculateChangeConstraint(List constraintList)
  {
    // Determine the occurence of all variables in the constraints
    Map heuristic = new HashMap();

    // An empty constraint list makes Collections.max below throw NoSuchElementException.
    for(int constraintCntr=0; constraintCntr<constraintList.size(); constraintCntr++)
    {
      int constraintNumber = ((Integer)constraintList.get(constraintCntr)).intValue();
      int variable1 = constraintArray.getVariable1(constraintNumber);
      int variable2 = constraintArray.getVariable2(constraintNumber);

      // Counts in how many violated constraints each variable occurs.
      if(heuristic.containsKey(new Integer(variable1)))
      {
        heuristic.put(new Integer(variable1), new Integer(((Integer)heuristic.get(new Integer(variable1))).intValue() + 1));
      }
      else
      {
        heuristic.put(new Integer(variable1), new Integer(1));
      }

      if(heuristic.containsKey(new Integer(variable2)))
      {
        heuristic.put(new Integer(variable2), new Integer(((Integer)heuristic.get(new Integer(variable2))).intValue() + 1));
      }
      else
      {
        heuristic.put(new Integer(variable2), new Integer(1));
      }
    }

    // Score every constraint by the occurences of its variables
    Map heuristic2 = new HashMap();

    // Score is the sum of both endpoints' counts; e.g. constraints (0,1) and (0,2) give counts
    // 2,1,1 and both score 3.
    for(int constraintCntr=0; constraintCntr<constraintList.size(); constraintCntr++)
    {
      int constraintNumber = ((Integer)constraintList.get(constraintCntr)).intValue();
      int variable1 = constraintArray.getVariable1(constraintNumber);
      int variable2 = constraintArray.getVariable2(constraintNumber);

      heuristic2.put(new Integer(constraintNumber),
                     new Integer(((Integer)heuristic.get(new Integer(variable1))).intValue() +
                                 ((Integer)heuristic.get(new Integer(variable2))).intValue()));
    }

    int worst = ((Integer)Collections.max(heuristic2.values())).intValue();

    // Keeps only constraints with the top score; the random pick breaks ties.
    for(Iterator it = heuristic2.values().iterator(); it.hasNext(); )
    {
      if(((Integer)it.next()).intValue() != worst)
      {
        it.remove();
      }
    }

    // Choose a constraint to improve
    Object[] keyArray = heuristic2.keySet().toArray();
    return ((Integer)keyArray[random.nextInt(keyArray.length)]).intValue();
  }
}
