package normelix.ea.operator;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import normelix.ea.extra.ExtraArcInterface;
import normelix.ea.extra.ExtraConstraintCollectionAbstract;
import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.FitnessIntInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

/**
 * The arc crossover operator for a CSP problem.
 *
 * If one of the variables is uninstantiated:
 * the variable is instantiated from either parent,
 * based on the best fitness of the crossover of that one variable.
 * For ties a parent is choosen randomly.
 *
 * If both variables are uninstantiated:
 * Choose the best combination based on the total fitness of the crossover of these variables.
 * For ties a parent is choosen randomly.
 *
 * TODO Add a comparator to change this behaviour.
 */
public class OperatorArcCrossover extends OperatorMultiParentScanningAbstract
{
  protected ExtraConstraintCollectionAbstract extraArc;
  private double crossoverRate;
  private int numberOfConstraints;
  /**
   * -1 marks a variable the child has not been given yet, so valid domain values must never be
   * negative.
   */
  private static final int EMPTY = -1;


  /**
   * Constructs an Arc Crossover Operator for CSPs with the specified
   * parameters.
   * @param problem The problem.
   * @param random Random number generator instance.
   * @param crossoverRate The probability [0,1] that this operator is applied.
   * @param extraArc An ExtraArc instance.
   */
  public OperatorArcCrossover(ProblemCsp problem, Random random, double crossoverRate,
                              ExtraConstraintCollectionAbstract extraArc)
  {
    // Asks the scanning base class for exactly two parents; get(0) and get(1) below rely on that.
    super(problem, random, 2);
    this.crossoverRate = crossoverRate;
    this.extraArc = extraArc;
    numberOfConstraints = problem.getNumberOfConstraints();
  }

  /*
   * Builds the child arc by arc from the two parents, in the order given by
   * calcOrder, and writes the result into the individual being altered.
   * @see normelix.ea.operator.OperatorMultiParentScanningAbstract#alter(normelix.ea.individual.IndividualAbstract, normelix.ea.population.PopulationAbstract)
   */
  public void alter(IndividualAbstract individual, PopulationAbstract parents)
  {
    // Check whether crossover takes place at all
    if (random.nextDouble() > crossoverRate){
      // With a rate of 0 this almost always returns; with 1 it never does, because nextDouble is
      // below 1.
      return;
    }

    //get the parents
    IndividualAbstract parent1 = parents.get(0);
    IndividualAbstract parent2 = parents.get(1);

    // Every variable starts unassigned; arcs in order then assign values, and a variable in no arc
    // stays -1.
    int[] childArray = new int[problem.getNumberOfVariables()];
    //Fill child array with -1 (for all positions where there is no assigned value yet)
    Arrays.fill(childArray, EMPTY);

    // Arcs earlier in order get first pick, since a variable is never reassigned once set.
    int[] order = calcOrder(parent1, parent2);

    for (int constraint = 0; constraint < numberOfConstraints; constraint++)
    {
      int index = order[constraint];
      int variable1 = extraArc.getVariable1(index);
      int variable2 = extraArc.getVariable2(index);
      // The fitness comparison below only breaks ties at random when both parents score equal.
      if ((childArray[variable1] == EMPTY) && (childArray[variable2] == EMPTY))
      {
        //Check conflicts
        boolean conflict1 = problem.isConflict(variable1, variable2,
                          ((DataIntArrayInterface)parent1).getDataInt(variable1),
                          ((DataIntArrayInterface)parent1).getDataInt(variable2));
        boolean conflict2 = problem.isConflict(variable1, variable2,
                          ((DataIntArrayInterface)parent2).getDataInt(variable1),
                          ((DataIntArrayInterface)parent2).getDataInt(variable2));
        if ( (!conflict1) && (!conflict2) )
        {
          //no conflict, choose the array with best fitness
          //for ties choose an array at random
          if( ( ((FitnessIntInterface)parent1).getFitnessInt()  //Is parent1 better or
             ) >= (
              ((FitnessIntInterface)parent2).getFitnessInt())   //as good as
             && !(
              (((FitnessIntInterface)parent1).getFitnessInt() == //parent2 and is the
              ((FitnessIntInterface)parent2).getFitnessInt())    //better choise-one?
              && random.nextInt(2)==0))
          {
            //This means parent1 is:
            //                     better
            //                     OR
            //                     equal AND it will win the random battle
            childArray[variable1] = ((DataIntArrayInterface)parent2).getDataInt(variable1);
            childArray[variable2] = ((DataIntArrayInterface)parent2).getDataInt(variable2);
          }
          else
          {
            childArray[variable1]=((DataIntArrayInterface)parent1).getDataInt(variable1);
            childArray[variable2]=((DataIntArrayInterface)parent1).getDataInt(variable2);
          }
        }
        else if ( (!conflict1) && (conflict2) )
        {
          //no conflicts with parent1, but conflict with parent2
          childArray[variable1] = ((DataIntArrayInterface)parent1).getDataInt(variable1);
          childArray[variable2] = ((DataIntArrayInterface)parent1).getDataInt(variable2);
        }
        else
        if( (conflict1) && (!conflict2) )
        {
          //no conflict with 2, but conflict with 1:
          childArray[variable1] = ((DataIntArrayInterface)parent2).getDataInt(variable1);
          childArray[variable2] = ((DataIntArrayInterface)parent2).getDataInt(variable2);
        }
        else //( (conflict1) && (conflict2) )
        {
          //Conflicts with both parents:
          //  choose one with best crossoverFitness, or if that is also equal...
          int crossoverFitness1 = 0;
          int crossoverFitness2 = 0;
          // Sums the error evaluations of arcs touching this pair against values already in the
          // child, one sum per parent; the lower sum wins.
          for (int cntr2 = 0; cntr2 < numberOfConstraints; cntr2++)
          {
            int v1 = extraArc.getVariable1(cntr2);
            int v2 = extraArc.getVariable2(cntr2);
            //is one of the variables v1 or v2 equal to variable1 or variable 2?
            if (v1 == variable1)
            {
              if (v2 == variable2)
              {
                if (problem.isConflict(v1, v2, ((DataIntArrayInterface)parent1).getDataInt(v1),
                                          ((DataIntArrayInterface)parent1).getDataInt(v2)))
                {
                  crossoverFitness1+=((ExtraArcInterface)extraArc).calcErrorEvaluation(v1, v2);
                }
                if (problem.isConflict(v1, v2, ((DataIntArrayInterface)parent2).getDataInt(v1),
                                          ((DataIntArrayInterface)parent2).getDataInt(v2)))
                {
                  crossoverFitness2+=((ExtraArcInterface)extraArc).calcErrorEvaluation(v1, v2);
                }
              }
              else if (childArray[v2] != EMPTY)
              {
                if (problem.isConflict(v1, v2, ((DataIntArrayInterface)parent1).getDataInt(v1),
                                    childArray[v2]) )
                {
                  crossoverFitness1+=((ExtraArcInterface)extraArc).calcErrorEvaluation(v1, v2);
                }
                if (problem.isConflict(v1, v2, ((DataIntArrayInterface)parent2).getDataInt(v1),
                                    childArray[v2]) )
                {
                  crossoverFitness2+=((ExtraArcInterface)extraArc).calcErrorEvaluation(v1, v2);
                }
              }
            }
            else if (v2 == variable2 && childArray[v1] != EMPTY)
            {
              if (problem.isConflict(v1, v2, childArray[v1], ((DataIntArrayInterface)parent1).getDataInt(v2)))
              {
                crossoverFitness1+=((ExtraArcInterface)extraArc).calcErrorEvaluation(v1, v2);
              }
              if (problem.isConflict(v1, v2, childArray[v1], ((DataIntArrayInterface)parent2).getDataInt(v2)))
              {
                crossoverFitness2+=((ExtraArcInterface)extraArc).calcErrorEvaluation(v1, v2);
              }
            }
          }
          // Equal sums go to either side with even odds.
          if( ( crossoverFitness1  //Is parent1 better or
                ) >= ( crossoverFitness2)   //as good as
              && !(
              (crossoverFitness1 ==        //parent2 and is the
              crossoverFitness2)    //better choise-one?
              && random.nextInt(2)==0)
              )
          {
            //2 is better or equal and will win the random battle
            childArray[variable1] = ((DataIntArrayInterface)parent2).getDataInt(variable1);
            childArray[variable2] = ((DataIntArrayInterface)parent2).getDataInt(variable2);
          }
          else
          {
            //1 is better
            childArray[variable1] = ((DataIntArrayInterface)parent1).getDataInt(variable1);
            childArray[variable2] = ((DataIntArrayInterface)parent1).getDataInt(variable2);
          }
        }
      }
      else
      {
        //at least 1 of the variables of this edge is assigned
        //for the uninstantiated variable, find the value with best total
        //crossoverFitness when the arcs to the assigned edges is considered
        if( childArray[variable1] == EMPTY)
        {
          // Only arcs to variables already in the child are scored, so the first such variable is
          // placed on the parents' values with no neighbours counted.
          int crossoverFitness1 = 0;
          int crossoverFitness2 = 0;
          for (int cntr2 = 0; cntr2 < numberOfConstraints; cntr2++)
          {
            int v1 = extraArc.getVariable1(cntr2);
            int v2 = extraArc.getVariable2(cntr2);
            //is one of the variables v1 or v2 equal to the previous or next in edge?
            if (v1 == variable1)
            {
              if (childArray[v2] != EMPTY)
              {
                if (problem.isConflict(v1, v2, ((DataIntArrayInterface)parent1).getDataInt(v1),
                                    childArray[v2]) )
                {
                  crossoverFitness1+=((ExtraArcInterface)extraArc).calcErrorEvaluation(v1, v2);
                }
                if (problem.isConflict(v1, v2, ((DataIntArrayInterface)parent2).getDataInt(v1),
                                    childArray[v2]) )
                {
                  crossoverFitness2+=((ExtraArcInterface)extraArc).calcErrorEvaluation(v1, v2);
                }
              }
            }
            else if (v2 == variable1 && childArray[v1] != EMPTY)
            {
              if (problem.isConflict(v1, v2, childArray[v1], ((DataIntArrayInterface)parent1).getDataInt(v2)))
              {
                crossoverFitness1+=((ExtraArcInterface)extraArc).calcErrorEvaluation(v1, v2);
              }
              if (problem.isConflict(v1, v2, childArray[v1], ((DataIntArrayInterface)parent2).getDataInt(v2)))
              {
                crossoverFitness2+=((ExtraArcInterface)extraArc).calcErrorEvaluation(v1, v2);
              }
            }
          }
          if( (crossoverFitness1 >= crossoverFitness2)
                    && !(
                    (crossoverFitness1 ==        //parent2 and is the
                    crossoverFitness2)    //better choise-one?
                    && random.nextInt(2)==0)
                    )
          {
            //2 is better or equal
            childArray[variable1] = ((DataIntArrayInterface)parent2).getDataInt(variable1);
          }
          else
          {
            //1 is better
            childArray[variable1] = ((DataIntArrayInterface)parent1).getDataInt(variable1);
          }
        }
        //Same for variable 2
        if( childArray[variable2] == EMPTY)
        {
          int crossoverFitness1 = 0;
          int crossoverFitness2 = 0;
          for (int cntr2 = 0; cntr2 < numberOfConstraints; cntr2++)
          {
            int v1 = extraArc.getVariable1(cntr2);
            int v2 = extraArc.getVariable2(cntr2);
            //is one of the variables v1 or v2 equal to the previous or next in edge?
            if (v1 == variable2)
            {
              if (childArray[v2] != EMPTY)
              {
                if (problem.isConflict(v1, v2, ((DataIntArrayInterface)parent1).getDataInt(v1),
                                    childArray[v2]) )
                {
                  crossoverFitness1+=((ExtraArcInterface)extraArc).calcErrorEvaluation(v1, v2);
                }
                if (problem.isConflict(v1, v2, ((DataIntArrayInterface)parent2).getDataInt(v1),
                                    childArray[v2]) )
                {
                  crossoverFitness2+=((ExtraArcInterface)extraArc).calcErrorEvaluation(v1, v2);
                }
              }
            }
            else if (v2 == variable2 && childArray[v1] != EMPTY)
            {
              if (problem.isConflict(v1, v2, childArray[v1], ((DataIntArrayInterface)parent1).getDataInt(v2)))
              {
                crossoverFitness1+=((ExtraArcInterface)extraArc).calcErrorEvaluation(v1, v2);
              }
              if (problem.isConflict(v1, v2, childArray[v1], ((DataIntArrayInterface)parent2).getDataInt(v2)))
              {
                crossoverFitness2+=((ExtraArcInterface)extraArc).calcErrorEvaluation(v1, v2);
              }
            }
          }
          if( (crossoverFitness1 >= crossoverFitness2) &&
                  !(
                  (crossoverFitness1 ==        //parent2 and is the
                  crossoverFitness2)    //better choise-one?
                  && random.nextInt(2)==0)
                  )
          {
            //2 is better or equal
            childArray[variable2] = ((DataIntArrayInterface)parent2).getDataInt(variable2);
          }
          else
          {
            //1 is better
            childArray[variable2] = ((DataIntArrayInterface)parent1).getDataInt(variable2);
          }
        }
      }
    }
    //Copy childArray => child
    for (int cntr = 0; cntr < childArray.length; cntr++)
    {
      ((DataIntArrayInterface)individual).setDataInt(cntr, childArray[cntr]);
    }
  }

  /**
   * Calulated the "order" of the arcs according to the error evaluation of each arc.
   * Arcs with a higher error evaluation come first.
   *
   * Problem with this method: is very greedy, so it reaches a local optima pretty fast.
   */
  protected int[] calcOrder(IndividualAbstract parent1, IndividualAbstract parent2)
  {
    // Keys are constraint indices; every one is added, so the map holds exactly
    // numberOfConstraints entries.
    Map heuristic = new HashMap();
    //initialize
    for (int cntr = 0; cntr<numberOfConstraints; cntr++)
    {
      heuristic.put(new Integer(cntr), new Integer(0));
    }
    //calculate:
    //For all arcs calculate the error value of violating it
    for (int constraint = 0; constraint < numberOfConstraints; constraint++)
    {
      //Get variables for the current constraint
      int variable1 = extraArc.getVariable1(constraint);
      int variable2 = extraArc.getVariable2(constraint);
      heuristic.put(new Integer(constraint),
          new Integer(
              ((ExtraArcInterface)extraArc).calcErrorEvaluation(variable1, variable2)));
    }

    // Entries already placed are set to -1, so the loop ends when the maximum left is -1; error
    // evaluations must therefore be non-negative.
    int best = ((Integer)Collections.max(heuristic.values())).intValue(); //Always one search more then needed will be done.
    int inArray = 0;
    int[] order = new int[numberOfConstraints];
    
    while(best != -1)
    {
      for (int constraint=0; constraint < numberOfConstraints; constraint++)
      {
        // Equal error evaluations are placed in index order.
        if (((Integer)heuristic.get(new Integer(constraint))).intValue() == best)
        {
          order[inArray] = constraint;
          inArray++;
          heuristic.put(new Integer(constraint), new Integer(-1));
        }
      }
      best = ((Integer)Collections.max(heuristic.values())).intValue();
    }
    assert(inArray == numberOfConstraints): "Something wrong with order, inArray: "+inArray;
    return order;
  }
}
