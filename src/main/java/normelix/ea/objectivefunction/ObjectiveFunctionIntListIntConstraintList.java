package normelix.ea.objectivefunction;

import java.util.ArrayList;
import java.util.List;

import normelix.ea.extra.ExtraConstraintArray;
import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.FitnessConstraintListInterface;
import normelix.ea.individual.FitnessIntInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.population.ComparatorIntIncreasing;
import normelix.ea.problem.ProblemCsp;
import normelix.statistics.StatisticsAbstract;

/**
 * Objective Function voor ListGrids met een Int Fitness
 */
public class ObjectiveFunctionIntListIntConstraintList extends ObjectiveFunctionAbstract {
  /**
   * ArrayList van de constraints
   */
  private ExtraConstraintArray constraintArray;

  /**
   * Constructor
   *
   * @param problem                  het probleem
   * @param statistics               het statistiekobject
   * @param constraintArray          de constraint-array
   */
  public ObjectiveFunctionIntListIntConstraintList(ProblemCsp problem, StatisticsAbstract statistics, ExtraConstraintArray constraintArray) {
    super(problem, statistics);
    // The array is supplied from outside, so several objects can share it.
    this.constraintArray= constraintArray;
    comparator= new ComparatorIntIncreasing();
  }

  /**
   * Evalueer het individu.
   *
   * @param ind het in te vullen individu
   */
  public void evaluate(IndividualAbstract ind) {
    // evalueer iedere constraint
    List constraintList= new ArrayList();
    for (int constraintNumber= 0; constraintNumber < constraintArray.size(); constraintNumber++) {
      // get the variables and check if it is a conflict
      int var1= constraintArray.getVariable1(constraintNumber);
      int var2= constraintArray.getVariable2(constraintNumber);
      // evaluate
      if (problem.isConflict(var1, var2, ((DataIntArrayInterface)ind).getDataInt(var1), ((DataIntArrayInterface)ind).getDataInt(var2))) {
        // Stores constraint indexes in ascending order; the list length is the int fitness.
        constraintList.add(new Integer(constraintNumber));
      }
    }
    ((FitnessIntInterface)ind).setFitnessInt(constraintList.size());
    ((FitnessConstraintListInterface)ind).setConstraintList(constraintList);
    // en het evalutions-aantal ophogen
    statistics.addEvaluations(1);
  }

  /**
   * Stelt de slechtst mogelijke fitness in voor dit individu
   *
   * @param ind het in te vullen individu
   */
  public void setWorstObjectiveValue(IndividualAbstract ind) {
    ((FitnessIntInterface)ind).setFitnessInt(problem.getNumberOfConflicts());
  }

  /**
   * Geeft de waarde terug die als beste kan worden beschouwd
   *
   * @return  de waarde
   */
  public Object getBestValue() {
    return new Integer(0);
  }
}
