package normelix.ea.objectivefunction;

import normelix.ea.extra.ExtraConstraintArray;
import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.FitnessDoubleInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;
import normelix.statistics.StatisticsAbstract;

/**
 * Objective Function voor ListGrids met een Double Fitness
 */
public class ObjectiveFunctionIntListDoubleDivideNumberOfConstraints extends ObjectiveFunctionIntListDouble {
  /**
   * (Eventuele) ArrayList van de constraints
   */
  private ExtraConstraintArray constraintArray= null;

  /**
   * Constructor
   *
   * @param problem       het probleem
   * @param statistics    het statistiekobject
   */
  public ObjectiveFunctionIntListDoubleDivideNumberOfConstraints(ProblemCsp problem, StatisticsAbstract statistics) {
    super(problem, statistics);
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

    // check de fouten
    int faultyConstraints= 0;
    for (int constraintNumber= 0; constraintNumber < constraintArray.size(); constraintNumber++) {
      // get the variables and check if it is a conflict
      int var1= constraintArray.getVariable1(constraintNumber);
      int var2= constraintArray.getVariable2(constraintNumber);
      // evaluate
      if (problem.isConflict(var1, var2, ((DataIntArrayInterface)ind).getDataInt(var1), ((DataIntArrayInterface)ind).getDataInt(var2))) {
        faultyConstraints++;
      }
    }

    ((FitnessDoubleInterface)ind).setFitnessDouble(1D / (faultyConstraints + 1D));
    // en het evalutions-aantal ophogen
    statistics.addEvaluations(1);
  }

  /**
   * Stelt de slechtst mogelijke fitness in voor dit individu
   *
   * @param ind het in te vullen individu
   */
  public void setWorstObjectiveValue(IndividualAbstract ind) {
    ((FitnessDoubleInterface)ind).setFitnessDouble(0D);
  }
}
