package normelix.ea.operator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import normelix.ea.extra.ExtraConstraintArray;
import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.FitnessConstraintListInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;

/**
 * Two-parent crossover: each variable in a violated constraint of one parent only takes the other
 * parent's value; a variable conflicted in both gets fresh values.
 */
public class OperatorCDSTwoParentCrossover extends OperatorTwoParentAbstract
{
  // Variables
  private ExtraConstraintArray constraintArray;
//----------------------------------------------------------------------------------------------------------------------
  public OperatorCDSTwoParentCrossover(ProblemCsp problem, Random random, ExtraConstraintArray constraintArray)
  {
    super(problem, random);

    // Store arguments into member variables
    this.constraintArray = constraintArray;
  }
//----------------------------------------------------------------------------------------------------------------------
  public void alter(IndividualAbstract individual1, IndividualAbstract individual2)
  {
    // Define and initialise variables
    List variableList1 = new ArrayList();
    // Each list holds the variables of that parent's violated constraints, without duplicates.
    List variableList2 = new ArrayList();
    addVariablesToList(variableList1, ((FitnessConstraintListInterface)individual1).getConstraintList());
    addVariablesToList(variableList2, ((FitnessConstraintListInterface)individual2).getConstraintList());

    // Check the equality of the data size of the individuals
    assert ((DataIntArrayInterface)individual1).sizeData() == ((DataIntArrayInterface)individual2).sizeData() : "Data of the individuals is not of equal size!";

    // For every variable set the attribute in the following way
    int dataSize = ((DataIntArrayInterface)individual1).sizeData();
    // The three tests are exclusive, so each variable changes in at most one way.
    for(int cntr=0; cntr<dataSize; cntr++)
    {
      // Both parents are updated in place; individual2 is only read here for this index.
      if(variableList1.contains(new Integer(cntr)) && !variableList2.contains(new Integer(cntr)))
      {
        ((DataIntArrayInterface)individual1).setDataInt(cntr, ((DataIntArrayInterface)individual2).getDataInt(cntr));
      }

      if(!variableList1.contains(new Integer(cntr)) && variableList2.contains(new Integer(cntr)))
      {
        ((DataIntArrayInterface)individual2).setDataInt(cntr, ((DataIntArrayInterface)individual1).getDataInt(cntr));
      }

      // Both children get values different from both old values, and from each other; a child
      // keeps its value when the domain has no such value left.
      if(variableList1.contains(new Integer(cntr)) && variableList2.contains(new Integer(cntr)))
      {
        // Make the list of the possible values
        List valueList = new ArrayList();

        // Fill the list
        for(int cntr2=0; cntr2<problem.getDomainSize(cntr); cntr2++)
        {
          // Values from 0 to domain size minus one; the old values must fall in this range or
          // indexOf returns -1 and remove throws.
          valueList.add(new Integer(cntr2));
        }

        // Remove values from the list
        valueList.remove(valueList.indexOf(new Integer(((DataIntArrayInterface)individual1).getDataInt(cntr))));
        // Equal values are removed only once to avoid a second, failing removal.
        if(((DataIntArrayInterface)individual1).getDataInt(cntr) != ((DataIntArrayInterface)individual2).getDataInt(cntr))
        {
          valueList.remove(valueList.indexOf(new Integer(((DataIntArrayInterface)individual2).getDataInt(cntr))));
        }

        // Add values to the data
        if(valueList.size() != 0)
        {
          ((DataIntArrayInterface)individual1).setDataInt(cntr, ((Integer)valueList.remove(random.nextInt(valueList.size()))).intValue());
        }
        if(valueList.size() != 0)
        {
          ((DataIntArrayInterface)individual2).setDataInt(cntr, ((Integer)valueList.remove(random.nextInt(valueList.size()))).intValue());
        }
      }
    }
  }
/***********************************************************************************************************************
* Methods
***********************************************************************************************************************/
  private void addVariablesToList(List variableList, List constraintList)
  {
    // Go through the list of constraints to satisfy and place on the variableList
    // all variables which appear in the constraints.
    for(Iterator it = constraintList.iterator(); it.hasNext(); )
    {
      // Adds each constraint's two variables once, even when several constraints share them.
      int constraintNumber = ((Integer)it.next()).intValue();
      int variable1 = constraintArray.getVariable1(constraintNumber);
      int variable2 = constraintArray.getVariable2(constraintNumber);

      if(!variableList.contains(new Integer(variable1)))
      {
        variableList.add(new Integer(variable1));
      }

      if(!variableList.contains(new Integer(variable2)))
      {
        variableList.add(new Integer(variable2));
      }
    }
  }
}
