package normelix.ea.operator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import normelix.ea.extra.ExtraArcInterface;
import normelix.ea.extra.ExtraConstraintCollectionAbstract;
import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;

/**
 * Arc-crossover where the order in which the arcs are considered differ
 * from individual to individual instead of just problem instance.
 * TODO Have not finished this class
 */
public class OperatorAdaptiveArcCrossover extends OperatorArcCrossover
{
  private int numberOfConstraints;

  /**
   * Constructs an Adaptive Arc Crossover Operator for csp's with the specified
   * parameters.
   * @param problem The problem.
   * @param random Random number generator instance.
   * @param crossoverRate The probability [0,1] that this operator is applied.
   * @param extraArc An ExtraArc instance.
   */
  public OperatorAdaptiveArcCrossover(ProblemCsp problem, Random random, double crossoverRate,
                                      ExtraConstraintCollectionAbstract extraArc)
  {
    super(problem, random, crossoverRate, extraArc);
    // Cached once here, so the problem must not gain or lose constraints after construction.
    numberOfConstraints = problem.getNumberOfConstraints();
  }

  /**
   * Calulated the "order" of the arcs according to the Adaptive Heuristic, that look at the error
   * evaluation of the arc in combination with the number of violations (within the individual) of
   * the arc.
   *
   * This method is weak because it only looks at the number of violations within the individual,
   * not at the change that the arc also violated for other values of the first or second variable
   * in the arc, included this kind of violation will give a smarter "order".
   * TODO: To check if this works and at what penalty assignment.
   *
   * @param parent1 Parent of the new child
   * @param parent2 Second parent of the new child
   * @return The order in which the arcs should be used to generate the child from the 2 parents
   */
  protected int[] calcOrder(IndividualAbstract parent1, IndividualAbstract parent2)
  {
    int[] errorEvaluation =new int[numberOfConstraints];
    Arrays.fill(errorEvaluation, 0);
    int[] numberOfViolations = new int[numberOfConstraints];
    Arrays.fill(numberOfViolations, 0);
    //Fill arrays with error evaluation for each arc, and the number of violations of the arc
    //in the individuals
    for (int constraint = 0; constraint < numberOfConstraints; constraint++)
    {
      int variable1 = extraArc.getVariable1(constraint);
      int variable2 = extraArc.getVariable2(constraint);
      // The cast assumes extraArc also implements ExtraArcInterface.
      errorEvaluation[constraint] = ((ExtraArcInterface)extraArc).calcErrorEvaluation(variable1, variable2);
      // Each parent adds at most one violation, so counts per arc are 0, 1 or 2.
      if (problem.isConflict(variable1, variable2,
                        ((DataIntArrayInterface)parent1).getDataInt(variable1),
                        ((DataIntArrayInterface)parent1).getDataInt(variable2)))
      {
        numberOfViolations[constraint]++;
      }
      if (problem.isConflict(variable1, variable2,
                        ((DataIntArrayInterface)parent2).getDataInt(variable1),
                        ((DataIntArrayInterface)parent2).getDataInt(variable2)))
      {
        numberOfViolations[constraint]++;
      }
    }

    //Search order according to criteria.
    List orderList = new ArrayList();
    //Check one by one if data should go into orderlist
    for (int constraint = 0; constraint < numberOfConstraints; constraint++)
    {
      int cntr1;
      //Go through the arcs already in orderList
      for (cntr1 = 0; cntr1 < orderList.size(); cntr1++)
      {
        // Example: arcs with (violations, error) of (1,5), (2,3) and (1,7) come out as 1, 2, 0.
        int checkConstraint = ((Integer)orderList.get(cntr1)).intValue();
        //More violations come first; for equal violations the higher
        //error evaluation comes first.
        if( (numberOfViolations[constraint] == numberOfViolations[checkConstraint]
             && errorEvaluation[constraint] > errorEvaluation[checkConstraint])
          || numberOfViolations[constraint] > numberOfViolations[checkConstraint])
        {
          //This arc is before constraint in ordered List.
          break;
        }
      }
      //Add to orderList, at position cntr1 (wherever that was)
      orderList.add(cntr1, new Integer(constraint));
    }

    //Create order-array from orderlist
    int[] order = new int[numberOfConstraints];
    int cntr2 = 0;
    // Every constraint was inserted exactly once, so orderList has numberOfConstraints entries and
    // fills order completely.
    for (Iterator it = orderList.iterator(); it.hasNext(); cntr2++)
    {
      order[cntr2] = ((Integer)it.next()).intValue();
    }
    return order;
  }

  /**
   * Print the info of the ordered arcs in 1 string.
   * Together with the error assigments and violations.
   *
   * @param order
   * @param errorEvaluation
   * @param numberOfViolations
   * @return string with text in it.
   */
  private String printOrdered(int[] order, int[] errorEvaluation, int[] numberOfViolations)
  {
    String tmpString = "Ordered: {";
    for (int cntr = 0; cntr < order.length; cntr++)
    {
      // errorEvaluation and numberOfViolations must be indexed by constraint and cover every value
      // in order.
      tmpString += order[cntr] + ":"
              + "(" + errorEvaluation[order[cntr]] + ","
              + numberOfViolations[order[cntr]] + ")";
      if (cntr < order.length-1)
      {
        tmpString += ", ";
      }
    }
    tmpString += "}";
    return tmpString;
  }

}
