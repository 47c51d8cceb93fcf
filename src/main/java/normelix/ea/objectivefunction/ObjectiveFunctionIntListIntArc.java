package normelix.ea.objectivefunction;

import normelix.ea.extra.ExtraArcInterface;
import normelix.ea.extra.ExtraConstraintCollectionAbstract;
import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.FitnessConflictsInterface;
import normelix.ea.individual.FitnessIntInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;
import normelix.statistics.StatisticsAbstract;

/**
 * Objective Function voor ListGrids.
 * Waarbij de fitness bestaat uit de som van de foutevaluaties van de overtreden constraints.
 */
public class ObjectiveFunctionIntListIntArc extends ObjectiveFunctionIntListInt {
  /**
   * De extra-arc interface
   */
  private ExtraConstraintCollectionAbstract extraArc;

  /**
   * Constructor
   *
   * @param problem       het probleem
   * @param statistics    het statistiekobject
   * @param extraArc      de constraint-collectie met arc-evaluatie
   */
  public ObjectiveFunctionIntListIntArc(ProblemCsp problem, StatisticsAbstract statistics, ExtraConstraintCollectionAbstract extraArc) {
    super(problem, statistics);
    this.extraArc= extraArc;
  }

  /**
   * Evalueer het individu.
   *
   * @param ind het in te vullen individu
   */
  public void evaluate(IndividualAbstract ind) {
    // check de fouten
    int fitness= 0;
    int conflicts= 0;
    // Walks the supplied collection, not the problem's own constraint array.
    for (int constraintNumber= 0; constraintNumber < extraArc.size(); constraintNumber++) {
      // get the variables and check if it is a conflict
      int var1= extraArc.getVariable1(constraintNumber);
      int var2= extraArc.getVariable2(constraintNumber);
      // evaluate
      if (problem.isConflict(var1, var2, ((DataIntArrayInterface)ind).getDataInt(var1), ((DataIntArrayInterface)ind).getDataInt(var2))) {
        // The fitness is a weighted sum, so it can differ from the conflict count; extraArc must
        // implement ExtraArcInterface or the cast fails.
        fitness+= ((ExtraArcInterface)extraArc).calcErrorEvaluation(var1, var2);
        conflicts++;
      }
    }
    ((FitnessIntInterface)ind).setFitnessInt(fitness);
    ((FitnessConflictsInterface)ind).setConflictsInt(conflicts);
    // en het evalutions-aantal ophogen
    statistics.addEvaluations(1);
  }
}
