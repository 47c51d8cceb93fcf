package normelix.ea.objectivefunction;

import normelix.ea.extra.ExtraConstraintArray;
import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.FitnessDoubleInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;
import normelix.statistics.StatisticsAbstract;

/**
 * Objective Function voor ListGrids met een Double Fitness.
 * De fitness is 1 / (aantal overtredingen + 1)
 */
public class ObjectiveFunctionIntListDoubleDivideNumberOfConflicts extends ObjectiveFunctionIntListDouble {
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
  public ObjectiveFunctionIntListDoubleDivideNumberOfConflicts(ProblemCsp problem, StatisticsAbstract statistics) {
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
    int faultyConflicts= 0;
    // Visits every unordered pair of variables once and only counts pairs that appear in the
    // constraint list, so duplicate constraint entries count once.
    for (int var1= 0; var1 < problem.getNumberOfVariables() - 1; var1++) {
      for (int var2= var1 + 1; var2 < problem.getNumberOfVariables(); var2++) {
        // kijk of deze aanwezig is in de lijst
        boolean constraintFound= false;
        // Linear search per pair makes this cost pairs times constraints per evaluation.
        for (int constraintNumber= 0; constraintNumber < constraintArray.size(); constraintNumber++) {
          int variable1= constraintArray.getVariable1(constraintNumber);
          int variable2= constraintArray.getVariable2(constraintNumber);
          if ((var1 == variable1 && var2 == variable2) || (var1 == variable2 && var2 == variable1)) {
            constraintFound= true;
            break;
          }
        }
        // als de constraint gevonden is deze controleren
        if (constraintFound && problem.isConflict(var1, var2, ((DataIntArrayInterface)ind).getDataInt(var1), ((DataIntArrayInterface)ind).getDataInt(var2))) {
          faultyConflicts++;
        }
      }
    }

    ((FitnessDoubleInterface)ind).setFitnessDouble(1D / (faultyConflicts + 1D));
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
