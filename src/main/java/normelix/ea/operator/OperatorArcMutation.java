package normelix.ea.operator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import normelix.ea.extra.ExtraArcInterface;
import normelix.ea.extra.ExtraConstraintCollectionAbstract;
import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;

/**
 * Arc mutation operator for a CSP problem.
 * The value with the lowest error evaluation is choosen as new value for a
 * variable. Ties are choosen at random.
 */
public class OperatorArcMutation extends OperatorOneParentAbstract
{

  private double mutationRate;
  private int numberOfConstraints;
  private ExtraConstraintCollectionAbstract extraArc;

  /**
   * Constructs an ArcMutation Operator for CSPs with the specifed
   * parameters.
   * @param problem The CSP problem instance.
   * @param random Random number generator.
   * @param mutationRate Probability [0,1] that one gen is altered.
   * @param extraArc An ExtraArc instance.
   */
  public OperatorArcMutation(ProblemCsp problem, Random random, double mutationRate,
                             ExtraConstraintCollectionAbstract extraArc)
  {
    super(problem, random);
    this.mutationRate = mutationRate;
    this.extraArc = extraArc;
    numberOfConstraints = problem.getNumberOfConstraints();
  }

  /*
   * @see normelix.ea.operator.OperatorOneParentAbstract#alter(normelix.ea.individual.IndividualAbstract)
   */
  public void alter(IndividualAbstract individual)
  {
    // Each variable is mutated independently with probability mutationRate.
    int dataSize = ((DataIntArrayInterface)individual).sizeData();
    for (int cntr = 0; cntr < dataSize; cntr++)
    {
      //Test whether this variable needs to be mutated
      if (random.nextDouble() <= mutationRate)
      {
        int originalValue = ((DataIntArrayInterface)individual).getDataInt(cntr);
        //Initialize map
        Map heuristic = new HashMap();
        // MAX_VALUE keeps the current value out of the choice unless every other value also scores
        // MAX_VALUE.
        for (int val = 0; val < problem.getDomainSize(cntr); val++)
        {
          heuristic.put(new Integer(val), new Integer(Integer.MAX_VALUE));
        }
        //For every value (except the current one) change value to that one
        //and aplly heuristic.
        for (int cntr2 = 0; cntr2 < problem.getDomainSize(cntr); cntr2++)
        {
          if (cntr2 != originalValue)
          {
            //Calc score for that mutation
            heuristic.put(new Integer(cntr2), new Integer(calcMutationObjectiveFunction(cntr, cntr2, individual)));
          }
        }
        // With a domain of size 1, only the current value is present, so it is kept.
        int best = ((Integer)Collections.min(heuristic.values())).intValue();
        //Keep only the values with the best score
        for (Iterator it = heuristic.values().iterator(); it.hasNext();)
        {
          if( ((Integer)it.next()).intValue() != best)
          {
            it.remove();
          }
        }
        // Picks uniformly among the values that tie for the lowest score.
        Object[] keyArray = heuristic.keySet().toArray();
        ((DataIntArrayInterface)individual).setDataInt(cntr, (Integer)keyArray[random.nextInt(keyArray.length)]);
      }
    }
  }

  /**
   * Calculated the amount of conflict in the CSP caused by setting
   * variable to value.
   * @param variable The variable of which the value will be changed.
   * @param value The new value.
   * @param ind The individual on which to assess the efffect.
   * @return the sum of the error evaluations of the conflicts caused by variable=value in ind.
   */
  private int calcMutationObjectiveFunction(int variable, int value, IndividualAbstract ind)
  {
    //For all constraints involving this variable calculate the number of conflicts
    int fitness = 0;

    // A constraint from a variable to itself would match both checks below and be counted twice.
    for (int constraint = 0; constraint < numberOfConstraints; constraint++)
    {
      int variable1 = extraArc.getVariable1(constraint);
      int variable2 = extraArc.getVariable2(constraint);

      //Is variable1 equal to variable?
      if (variable1 == variable)
      {
       if ( problem.isConflict(variable, variable2, value,
              ((DataIntArrayInterface)ind).getDataInt(variable2) ) )
         {
           fitness+=( ((ExtraArcInterface)extraArc).calcErrorEvaluation(variable1, variable2) );
         }
      }
      //Is variable2 equal to variable?
      if (variable2 == variable)
      {
        if ( problem.isConflict(variable1, variable, ((DataIntArrayInterface)ind).getDataInt(variable1),
                                value ) )
          {
            fitness+=( ((ExtraArcInterface)extraArc).calcErrorEvaluation(variable1, variable2) );
          }
      }
    }
   return fitness;
 }

}
