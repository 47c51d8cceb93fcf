package normelix.ea.objectivefunction;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Iterator;
import java.util.logging.Logger;

import normelix.ea.individual.IndividualAbstract;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;
import normelix.statistics.StatisticsAbstract;

/**
 * Criteria voor de ArrayList populatie
 */
public abstract class ObjectiveFunctionAbstract implements Serializable {
  /**
   * het probleem
   */
  protected ProblemCsp problem;

  /**
   * Statistiekobject
   */
  protected StatisticsAbstract statistics;

  /**
   * De comparator voor het berekenen of een individu beter is dan een ander individu.
   */
  protected Comparator comparator;






  /**
   * Shared by all objective functions; static so it is not part of the serialized state.
   */
  static Logger log;

  static {
    log= Logger.getLogger("normelix.ea.objectivefunction");
  }

  /**
   * Constructor
   *
   * @param problem      het probleem
   * @param statistics  het statistiekobject
   */
  public ObjectiveFunctionAbstract(ProblemCsp problem, StatisticsAbstract statistics) {
    this.problem= problem;
    this.statistics= statistics;
    // Registers this object with the statistics before subclass constructors set the comparator,
    // so statistics must not use the comparator during this call.
    statistics.setObjectiveFunction(this);
  }

  /**
   * Evalueer alle individuen van de populatie. Als het maximum aantal evaluaties bereikt is,
   * krijgt een individu de slechtst mogelijke waarde.
   *
   * @param offspring een of meer individuen
   */
  public void evaluate(PopulationAbstract offspring) {
    Iterator it= offspring.iterator();
    while (it.hasNext()) {
      IndividualAbstract ind= (IndividualAbstract) it.next();
      // The budget check runs per individual, so a population can be split: earlier members are
      // evaluated, later ones get the worst value once the limit is hit.
      if (statistics.getEvaluations() < statistics.getMaximumEvaluations()) {
        evaluate(ind);
      } else {
        setWorstObjectiveValue(ind);
      }
    }
  }

  /**
   * Geeft het beste individu van een populatie terug.
   *
   * @param pop Te evalueren Populatie
   *
   * @return Individu met de hoogste fitness
   */
  public IndividualAbstract getBestIndividual(PopulationAbstract pop) {
    // Sorts a clone so the caller's population order is left untouched; an empty population makes
    // get(0) fail.
    PopulationAbstract tmpPop= (PopulationAbstract) pop.clone();
    tmpPop.sort(comparator);
    return tmpPop.get(0);
  }

  /**
   * Geeft het slechtste individu van een populatie terug.
   *
   * @param pop Te evalueren Populatie
   *
   * @return Individu met de laagste fitness
   */
  public IndividualAbstract getWorstIndividual(PopulationAbstract pop) {
    PopulationAbstract tmpPop= (PopulationAbstract) pop.clone();
    tmpPop.sort(comparator);
    // With a single individual, best and worst are the same object.
    return tmpPop.get(tmpPop.size() - 1);
  }

  /**
   * Geeft de comparator voor het berekenen of een individu beter is dan een ander individu.
   *
   * @return  de comparator
   */
  public Comparator getComparator() {
    return comparator;
  }

  /**
   * Evalueer het individu.
   *
   * @param ind het in te vullen individu
   */
  public abstract void evaluate(IndividualAbstract ind);

  /**
   * Stelt de slechtst mogelijke fitness in voor dit individu
   *
   * @param ind het in te vullen individu
   */
  public abstract void setWorstObjectiveValue(IndividualAbstract ind);

  /**
   * Geeft de waarde terug die als beste kan worden beschouwd
   *
   * @return  de waarde
   */
  public abstract Object getBestValue();
}
