package normelix.ea.objectivefunction;

import normelix.ea.individual.DataListListInterface;
import normelix.ea.individual.FitnessIntInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.population.ComparatorIntDecreasing;
import normelix.ea.problem.ProblemCsp;
import normelix.statistics.StatisticsAbstract;

/**
 *
 * Objectivefunction for individuals with list-of-lists data.
 * The objectivefunction is the number of variables whose list has
 * exactly one element.
 *
 * This objectivefunction it is a decreasing objectivefunction!
 */
public class ObjectiveFunctionListListInt extends ObjectiveFunctionAbstract
{
  /**
   * @param problem The problem.
   * @param statistics The statistics object used to record statistics.
   */
  public ObjectiveFunctionListListInt(ProblemCsp problem,
                                       StatisticsAbstract statistics)
  {
    super(problem, statistics);
    // Higher counts are better, so sorting must rank larger fitness first; an ascending comparator
    // would treat solved individuals as worst.
    comparator = new ComparatorIntDecreasing();
  }

  /**
   * Fitness is the number of single length lists.
   * @param ind The individual on which to evaluate the objective function.
   * @see normelix.ea.objectivefunction.ObjectiveFunctionAbstract#evaluate(normelix.ea.individual.IndividualAbstract)
   */
  public void evaluate(IndividualAbstract ind)
  {
    int fitness = 0;
    // Both casts assume the individual implements DataListListInterface and FitnessIntInterface;
    // any other type throws ClassCastException here.
    for (int cntr = 0; cntr < ((DataListListInterface)ind).sizeData(); cntr++)
    {
      // Empty lists and lists longer than one both count as unsolved; only exactly one value
      // scores. For example sizes {1, 0, 3, 1} give fitness 2.
      if (((DataListListInterface)ind).sizeDataList(cntr) == 1)
        fitness++;
    }
    ((FitnessIntInterface) ind).setFitnessInt(fitness);

    //update the statistics.
    statistics.addEvaluations(1);
  }

  /**
   * @return The best value for the objectivefunction for this class.
   * @see normelix.ea.objectivefunction.ObjectiveFunctionAbstract#getBestValue()
   */
  public Object getBestValue()
  {
    //Best is every variable having a single length list.
    return new Integer(problem.getNumberOfVariables());
  }

  /*
   * @see normelix.ea.objectivefunction.ObjectiveFunctionAbstract#setWorstObjectiveValue(normelix.ea.individual.IndividualAbstract)
   */
  public void setWorstObjectiveValue(IndividualAbstract ind)
  {
    ((FitnessIntInterface) ind).setFitnessInt(0);
  }

}
