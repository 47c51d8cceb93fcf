package normelix.ea.objectivefunction;

import normelix.ea.extra.ExtraConstraintArray;
import normelix.ea.individual.DataConstraintInterface;
import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.FitnessCoeInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;
import normelix.statistics.StatisticsAbstract;

/**
 * Objective Function voor ListGrids
 */
public class ObjectiveFunctionIntListCoe extends ObjectiveFunctionIntListInt {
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
  public ObjectiveFunctionIntListCoe(ProblemCsp problem, StatisticsAbstract statistics) {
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
      // Built lazily on first evaluation and then reused, so later changes to the problem's
      // constraints are not seen.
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
    ((FitnessCoeInterface)ind).setConflictsInt(conflicts);
    // en het evalutions-aantal ophogen
    statistics.addEvaluations(1);
  }

  /**
   * Verwerk een encounter tussen gastheer en parasiet.
   *
   * @param hostIndividual individu dat de encounter heeft uitgevoerd
   * @param parasiteIndividual de ge-encountered constraint
   */
  public void encounter(IndividualAbstract hostIndividual, IndividualAbstract parasiteIndividual) {
    // One encounter always gives exactly one win and one loss, split between host and parasite.
    if (problem.isConflict(
        ((DataConstraintInterface)parasiteIndividual).getVariable1(),
        ((DataConstraintInterface)parasiteIndividual).getVariable2(),
        ((DataIntArrayInterface)hostIndividual).getDataInt(((DataConstraintInterface)parasiteIndividual).getVariable1()),
        ((DataIntArrayInterface)hostIndividual).getDataInt(((DataConstraintInterface)parasiteIndividual).getVariable2()))) {
      // parasiet heeft gewonnen
      ((FitnessCoeInterface)hostIndividual).addLoose();
      ((FitnessCoeInterface)parasiteIndividual).addWin();
    } else {
      // gastheer heeft gewonnen
      ((FitnessCoeInterface)hostIndividual).addWin();
      ((FitnessCoeInterface)parasiteIndividual).addLoose();
    }
  }

}
