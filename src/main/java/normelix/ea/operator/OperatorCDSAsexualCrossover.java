package normelix.ea.operator;

import java.util.ArrayList;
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
 * Repairs one individual by reassigning the variables of its violated constraints, one variable at
 * a time, to a value with the fewest conflicts against variables already settled.
 */
public class OperatorCDSAsexualCrossover extends OperatorOneParentAbstract
{
  // Variables
  private boolean doublePass;
  /**
   * Indexed by constraint number; maps each constraint to its two variables.
   */
  private ExtraConstraintArray constraintArray;
//----------------------------------------------------------------------------------------------------------------------
  public OperatorCDSAsexualCrossover(ProblemCsp problem, Random random, ExtraConstraintArray constraintArray, boolean doublePass)
  {
    super(problem, random);

    // Store arguments into member variables
    this.constraintArray = constraintArray;
    this.doublePass = doublePass;
  }
//----------------------------------------------------------------------------------------------------------------------
  public void alter(IndividualAbstract individual)
  {
    // Define and initialise variables
    int dataSize = ((DataIntArrayInterface)individual).sizeData();
    // Entries are constraint numbers into constraintArray; an empty list leaves the individual
    // unchanged.
    List constraintList = ((FitnessConstraintListInterface)individual).getConstraintList();
    // May hold a variable several times, once per violated constraint it appears in;
    // chooseVariable removes every copy at once.
    List variableList1 = addVariablesToList(constraintList);
    List variableList2 = new ArrayList();

    // In this cycle alteration of the solution is done
    while(variableList1.size() != 0)
    {
      // Define and initialise flags
      boolean doubleCheck = false;

      // Choose one of the variables' data to be improved
      int changeVariable = chooseVariable(variableList1);

      // Make a list of all values with the number of violated constraints with their current
      // data, excluding the current value of "changeVariable".
      Map heuristic = new HashMap();
      // Values run from 0 to getDomainSize minus one.
      for(int val=0; val<problem.getDomainSize(changeVariable); val++)
      {
        // The current value is never a candidate, so a chosen variable always changes, unless its
        // domain holds only that value; then the variable keeps it.
        if(val != ((DataIntArrayInterface)individual).getDataInt(changeVariable) || problem.getDomainSize(changeVariable) == 1)
        {
          int conflicts = 0;
          for(int var=0; var<dataSize; var++)
          {
            if(var != changeVariable)
            {
              // Conflicts are counted only against variables not still waiting in the list, i.e.
              // against values that are fixed or already reassigned.
              if(!variableList1.contains(new Integer(var)))
              {
                if(problem.isConflict(changeVariable, var, val, ((DataIntArrayInterface)individual).getDataInt(var)))
                {
                  conflicts++;
                }
              }
            }
          }
          heuristic.put(new Integer(val), new Integer(conflicts));
        }
      }

      // Determine the minimum number of constraint violations and
      // remove all values with a heuristic larger than this value.
      int best = ((Integer)Collections.min(heuristic.values())).intValue();
      // No conflict-free value exists, so the variable is kept for the second pass.
      if(best != 0)
      {
        // Set the flag
        doubleCheck = true;
      }

      // Removing through the values view also removes the matching keys, so only the tied best
      // values remain as keys.
      for(Iterator it = heuristic.values().iterator(); it.hasNext(); )
      {
        if(((Integer)it.next()).intValue() != best)
        {
          it.remove();
        }
      }

      // Choose a value
      Object[] keyArray = heuristic.keySet().toArray();
      // Ties are broken uniformly at random; e.g. values 1 and 3 both at 0 conflicts each have a
      // one in two chance.
      int changeValue = ((Integer)keyArray[random.nextInt(keyArray.length)]).intValue();

      // Put this variable on the list
      if(doubleCheck)
      {
        // Each variable is pulled from variableList1 once, so it is added here at most once.
        variableList2.add(new Integer(changeVariable));
      }

      // Set the chosen value in the data
      ((DataIntArrayInterface)individual).setDataInt(changeVariable, changeValue);
    }

    // Second pass over the neighbours of variables left with conflicts, excluding those variables
    // themselves.
    if(doublePass)
    {
      // Get the variables from the constraints the alternative variables are involved in
      variableList1 = addAlternativeVariablesToList(variableList2);

      // In this cycle alteration of the solution is done
      while(variableList1.size() != 0)
      {
        // Choose one of the variables' data to be improved
        int changeVariable = chooseVariable(variableList1);

        // Make a list of all values with the number of violated constraints with their current
        // data, excluding the current value of "changeVariable".
        Map heuristic = new HashMap();
        for(int val=0; val<problem.getDomainSize(changeVariable); val++)
        {
          if(val != ((DataIntArrayInterface)individual).getDataInt(changeVariable) || problem.getDomainSize(changeVariable) == 1)
          {
            int conflicts = 0;
            for(int var=0; var<dataSize; var++)
            {
              if(var != changeVariable)
              {
                // Here the list holds neighbours, so the conflicted variables from the first pass
                // count as fixed.
                if(!variableList1.contains(new Integer(var)))
                {
                  if(problem.isConflict(changeVariable, var, val, ((DataIntArrayInterface)individual).getDataInt(var)))
                  {
                    conflicts++;
                  }
                }
              }
            }
            heuristic.put(new Integer(val), new Integer(conflicts));
          }
        }

        // Determine the minimum number of constraint violations and
        // remove all values with a heuristic larger than this value.
        int best = ((Integer)Collections.min(heuristic.values())).intValue();

        for(Iterator it = heuristic.values().iterator(); it.hasNext(); )
        {
          if(((Integer)it.next()).intValue() != best)
          {
            it.remove();
          }
        }

        // Choose a value
        Object[] keyArray = heuristic.keySet().toArray();
        int changeValue = ((Integer)keyArray[random.nextInt(keyArray.length)]).intValue();

        // Set the chosen value in the data
        ((DataIntArrayInterface)individual).setDataInt(changeVariable, changeValue);
      }
    }
  }
//----------------------------------------------------------------------------------------------------------------------
  private List addVariablesToList(List constraintList)
  {
    // Variables
    List variableListOut;    // Variable containing the variables in the unsatisfied constraints

    // Initialise variable
    variableListOut = new ArrayList();

    // Go through the list of constraints to satisfy and place on the variableList
    // all variables which appear in the constraints.
    for(Iterator it = constraintList.iterator(); it.hasNext(); )
    {
      // Either endpoint may be listed twice if several violated constraints share it.
      int constraintNumber = ((Integer)it.next()).intValue();
      variableListOut.add(new Integer(constraintArray.getVariable1(constraintNumber)));
      variableListOut.add(new Integer(constraintArray.getVariable2(constraintNumber)));
    }

    // Return
    return variableListOut;
  }
//----------------------------------------------------------------------------------------------------------------------
  private int chooseVariable(List variableList)
  {
    // Define and initiate variable
    int changeVariable = ((Integer)(variableList.get(random.nextInt(variableList.size())))).intValue();

    // Remove the chosen variable from the list
    while(variableList.contains(new Integer(changeVariable)))
    {
      // Removes every duplicate so the variable is not picked again in this pass.
      variableList.remove(variableList.indexOf(new Integer(changeVariable)));
    }

    // Return
    return changeVariable;
  }
//----------------------------------------------------------------------------------------------------------------------
  private List addAlternativeVariablesToList(List variableList)
  {
    // Variables
    List variableListOut = new ArrayList();

    // Retrieve variables from constraint in which chosen variables are involved
    for(int variable=0; variable<variableList.size(); variable++)
    {
      // Scans all constraints for each input variable, so the cost is input size times constraint
      // count.
      for(int constraint=0; constraint<constraintArray.size(); constraint++)
      {
        if(constraintArray.getVariable1(constraint) == ((Integer)variableList.get(variable)).intValue() ||
           constraintArray.getVariable2(constraint) == ((Integer)variableList.get(variable)).intValue())
        {
          // Both checks keep the output free of duplicates and of the input variables.
          if(!variableList.contains(new Integer(constraintArray.getVariable1(constraint))) &&
                !variableListOut.contains(new Integer(constraintArray.getVariable1(constraint))))
          {
            variableListOut.add(new Integer(constraintArray.getVariable1(constraint)));
          }

          if(!variableList.contains(new Integer(constraintArray.getVariable2(constraint))) &&
                !variableListOut.contains(new Integer(constraintArray.getVariable2(constraint))))
          {
            variableListOut.add(new Integer(constraintArray.getVariable2(constraint)));
          }
        }
      }
    }

    // Return
    return variableListOut;
  }
//----------------------------------------------------------------------------------------------------------------------
  private List updateConstraintList(IndividualAbstract individual)
  {
    // Variables
    List constraintListOut = new ArrayList();

    // Collect all the constraints that are not satisfied
    for(int constraintCntr=0; constraintCntr<constraintArray.size(); constraintCntr++)
    {
      // Rebuilds the violated-constraint list from the current data; this class never calls it.
      int variable1 = constraintArray.getVariable1(constraintCntr);
      int variable2 = constraintArray.getVariable2(constraintCntr);
      if(problem.isConflict(variable1,
                            variable2,
                            ((DataIntArrayInterface)individual).getDataInt(variable1),
                            ((DataIntArrayInterface)individual).getDataInt(variable2)))
      {
        // Stored as constraint numbers, the same form getConstraintList returns.
        constraintListOut.add(new Integer(constraintCntr));
      }
    }

    // Return
    return constraintListOut;
  }
}
