package normelix.ea.initialisor;

import java.util.Iterator;
import java.util.Random;

import normelix.ea.individual.FitnessIntInterface;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

/**
 * Initialiseert de manier voor een Int Extra Fitness individu voor ListList.
 */
public class InitialisorListListInt extends InitialisorListListAbstract {
  /**
   * Constructor
   *
   * @param problem        het probleem
   * @param random         de random generator
   */
  public InitialisorListListInt(ProblemCsp problem, Random random) {
    super(problem, random);
  }



  /**
   * Initialiseer alle fitness-waarden van een populatie
   *
   * @param pop de te initialiseren populatie
   */
  public PopulationAbstract initialiseFitness(PopulationAbstract pop) {
    // Every individual starts at fitness 0, which under the increasing int comparator counts as
    // the best conflict count, so evaluation must run before selection.
    Iterator it = pop.iterator();
    while (it.hasNext()) {
      // Every member must implement FitnessIntInterface or the cast throws ClassCastException.
      FitnessIntInterface ind = (FitnessIntInterface) it.next();
      ind.setFitnessInt(0);
    }
    return pop;
  }
}
