package normelix.ea.objectivefunction;

import normelix.ea.extra.ExtraConstraintArray;
import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.FitnessConflictsInterface;
import normelix.ea.individual.FitnessDoubleInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.population.ComparatorDoubleDecreasing;
import normelix.ea.problem.ProblemCsp;
import normelix.statistics.StatisticsAbstract;

/**
 * Objective Function voor ListGrids met een Double Fitness
 */
public class ObjectiveFunctionIntListDouble extends ObjectiveFunctionAbstract {
  /**
   * (Eventuele) ArrayList van de constraints
   */
  private ExtraConstraintArray constraintArray= null;

  /**
   * Constructor
   *
   * @param problem     het probleem
   * @param statistics  het statistiekobject
   */
  public ObjectiveFunctionIntListDouble(ProblemCsp problem, StatisticsAbstract statistics) {
    super(problem, statistics);
    // Decreasing order puts the highest double fitness first, so 1.0 is best.
    comparator= new ComparatorDoubleDecreasing();
  }

  /**
   * Evalueer het individu.
   *
   * @param ind het in te vullen individu
   */
  public void evaluate(IndividualAbstract ind) {
    // evalueer iedere constraint
    if (constraintArray == null) {
      constraintArray= new ExtraConstraintArray(problem);
    }

    int conflicts= 0;
    for (int constraintNumber= 0; constraintNumber < constraintArray.size(); constraintNumber++) {
      // get the variables and check if it is a conflict
      int var1= constraintArray.getVariable1(constraintNumber);
      int var2= constraintArray.getVariable2(constraintNumber);
      // evaluate
      if (problem.isConflict(var1, var2, ((DataIntArrayInterface)ind).getDataInt(var1), ((DataIntArrayInterface)ind).getDataInt(var2))) {
        conflicts++;
      }
    }
    ((FitnessDoubleInterface)ind).setFitnessDouble((double)(constraintArray.size() - conflicts) / constraintArray.size());
    ((FitnessConflictsInterface)ind).setConflictsInt(conflicts);
    // en het evalutions-aantal ophogen
    statistics.addEvaluations(1);
  }

  /**
   * Stelt de slechtst mogelijke fitness in voor dit individu
   *
   * @param ind het in te vullen individu
   */
  public void setWorstObjectiveValue(IndividualAbstract ind) {
    ((FitnessDoubleInterface)ind).setFitnessDouble(0);
  }


  /**
   * Geeft de waarde terug die als beste kan worden beschouwd
   *
   * @return  de waarde
   */
  public Object getBestValue() {
    // Matches the maximum of the satisfied-fraction fitness.
    return new Double(1D);
  }

}
