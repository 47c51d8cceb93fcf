package normelix.ea.objectivefunction;

import java.util.Arrays;

import normelix.ea.extra.ExtraConstraintArray;
import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.FitnessDoubleInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;
import normelix.statistics.StatisticsAbstract;

/**
 * Objective Function voor ListGrids met een Double Fitness.
 * De fitness is 1 / (aantal slechte variabelen + 1)
 * Dit betekent dus dat iedere variabele slechts 1 keer wordt geteld
 */
public class ObjectiveFunctionIntListDoubleDivideNumberOfVariables extends ObjectiveFunctionIntListDouble {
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
  public ObjectiveFunctionIntListDoubleDivideNumberOfVariables(ProblemCsp problem, StatisticsAbstract statistics) {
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

    // true means the variable is not yet counted as violated.
    boolean[] variableList= new boolean[problem.getNumberOfVariables()];
    Arrays.fill(variableList, true);

    // check de fouten
    // voor iedere variabele
    int faultyVariables= 0;
    for (int var= 0; var < variableList.length; var++) {
      // als deze nog niet overtreden is, controleren of deze nu wel overtreden is
      if (variableList[var]) {
        // kijk voor iedere constraint of deze variabele overtreden wordt
        for (int constraintNumber= 0; constraintNumber < constraintArray.size(); constraintNumber++) {
          // get the variables and check if it is a conflict
          int var1= constraintArray.getVariable1(constraintNumber);
          int var2= constraintArray.getVariable2(constraintNumber);
          // evaluate
          if ((var == var1 || var == var2) && problem.isConflict(var1, var2, ((DataIntArrayInterface)ind).getDataInt(var1), ((DataIntArrayInterface)ind).getDataInt(var2))) {
            if (variableList[var1]) {
              variableList[var1]= false;
              faultyVariables++;
            }
            if (variableList[var2]) {
              variableList[var2]= false;
              faultyVariables++;
            }
            // Once var is marked, its other constraints are skipped.
            break;
          }
        }
      }
    }

    ((FitnessDoubleInterface)ind).setFitnessDouble(1D / (faultyVariables + 1D));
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
