package normelix.ea.objectivefunction;

import normelix.ea.extra.ExtraIndividualCache;
import normelix.ea.individual.FitnessDoubleInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;
import normelix.statistics.StatisticsAbstract;

/**
 * Objective Function voor ListGrids met een Double Fitness
 */
public class ObjectiveFunctionIntListDoubleDivideNumberOfVariablesWithCache extends ObjectiveFunctionIntListDoubleDivideNumberOfVariables {
  /**
   * De gebruikte cache
   */
  private ExtraIndividualCache individualCache;

  /**
   * Constructor
   *
   * @param problem              het probleem
   * @param statistics           het statistiekobject
   * @param individualCache  de individuenCache
   */
  public ObjectiveFunctionIntListDoubleDivideNumberOfVariablesWithCache(ProblemCsp problem, StatisticsAbstract statistics, ExtraIndividualCache individualCache) {
    super(problem, statistics);
    this.individualCache= individualCache;
  }

  /**
   * Evalueer het individu.
   *
   * @param ind het in te vullen individu
   */
  public void evaluate(IndividualAbstract ind) {
    // evalueer of deze al in de cache zit, zo niet, bereken de waarde
    if (individualCache.isIndividualInCache(ind)) {
      ((FitnessDoubleInterface)ind).setFitnessDouble(((Double)individualCache.getValue(ind)).doubleValue());
    } else {
      // niet aanwezig, dus evalueren
      super.evaluate(ind);
    }
  }
}
