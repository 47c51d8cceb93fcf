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
 * Same repair as the single-pass operator, repeated up to maxNumberOfPasses times and recomputing
 * the violated constraints after each pass.
 */
public class OperatorCDSMultiPassAsexualCrossover extends OperatorOneParentAbstract
{
  // Variables
  private ExtraConstraintArray constraintArray;
  /**
   * Zero or less skips the loop and leaves the individual unchanged.
   */
  private int maxNumberOfPasses;
  private boolean doublePass;
//----------------------------------------------------------------------------------------------------------------------
  public OperatorCDSMultiPassAsexualCrossover(ProblemCsp problem, Random random, ExtraConstraintArray constraintArray, int maxNumberOfPasses, boolean doublePass)
  {
    super(problem, random);

    // Store arguments into member variables
    this.constraintArray = constraintArray;
    this.maxNumberOfPasses = maxNumberOfPasses;
    this.doublePass = doublePass;
  }
//----------------------------------------------------------------------------------------------------------------------
  public void alter(IndividualAbstract individual)
  {
    // Define and initialise variables
    int dataSize = ((DataIntArrayInterface)individual).sizeData();
    // Only the first pass uses the individual's stored list; later passes use
    // updateConstraintList.
    List constraintList = ((FitnessConstraintListInterface)individual).getConstraintList();

    // Start a number of alterations
    for(int changeCntr=0; changeCntr<maxNumberOfPasses; changeCntr++)
    {
      // Collect the variables of the unsatisfied constraints
      List variableList1 = addVariablesToList(constraintList);
      // Collects variables left with at least one conflict; fresh for each pass.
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
        // Candidate values run from 0 to getDomainSize minus one.
        for(int val=0; val<problem.getDomainSize(changeVariable); val++)
        {
          // The current value is excluded, unless it is the only value in the domain; then the
          // variable keeps it.
          if(val != ((DataIntArrayInterface)individual).getDataInt(changeVariable) || problem.getDomainSize(changeVariable) == 1)
          {
            int conflicts = 0;
            for(int var=0; var<dataSize; var++)
            {
              if(var != changeVariable)
              {
                // Variables still queued do not count, since their values are about to change.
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
        // Any remaining conflict marks the variable for the neighbour pass.
        if(best != 0)
        {
          // Set the flag
          doubleCheck = true;
        }

        // Removing via the values view drops the key too, leaving only minimum-conflict values.
        for(Iterator it = heuristic.values().iterator(); it.hasNext(); )
        {
          if(((Integer)it.next()).intValue() != best)
          {
            it.remove();
          }
        }

        // Choose a value
        Object[] keyArray = heuristic.keySet().toArray();
        // Uniform random pick among the tied best values.
        int changeValue = ((Integer)keyArray[random.nextInt(keyArray.length)]).intValue();

        // Put this variable on the list
        if(doubleCheck)
        {
          variableList2.add(new Integer(changeVariable));
        }

        // Set the chosen value in the data
        ((DataIntArrayInterface)individual).setDataInt(changeVariable, changeValue);
      }

      // Neighbour pass: variables that share a constraint with a still-conflicted one, excluding
      // the conflicted ones.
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
                  // The conflicted variables are not in this list, so their new values count as
                  // fixed.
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

      // Update the unsatisfied constraint list
      constraintList = updateConstraintList(individual);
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
      // Duplicate variables are expected; chooseVariable strips all copies.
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
      // Removing every copy stops the same variable from being chosen twice in one loop.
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
      // Cost is the input size times the total number of constraints.
      for(int constraint=0; constraint<constraintArray.size(); constraint++)
      {
        if(constraintArray.getVariable1(constraint) == ((Integer)variableList.get(variable)).intValue() ||
           constraintArray.getVariable2(constraint) == ((Integer)variableList.get(variable)).intValue())
        {
          // Keeps the output free of duplicates and of the input variables.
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
      // Recomputed after every pass so the next pass works on current violations.
      int variable1 = constraintArray.getVariable1(constraintCntr);
      int variable2 = constraintArray.getVariable2(constraintCntr);
      if(problem.isConflict(variable1,
                            variable2,
                            ((DataIntArrayInterface)individual).getDataInt(variable1),
                            ((DataIntArrayInterface)individual).getDataInt(variable2)))
      {
        // Indices match the numbering used by constraintArray.
        constraintListOut.add(new Integer(constraintCntr));
      }
    }

    // Return
    return constraintListOut;
  }
}
