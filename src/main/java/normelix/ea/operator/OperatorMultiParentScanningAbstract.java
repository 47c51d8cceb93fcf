package normelix.ea.operator;

import java.util.Random;

import normelix.ea.individual.IndividualAbstract;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.population.PopulationList;
import normelix.ea.problem.ProblemCsp;

public abstract class OperatorMultiParentScanningAbstract extends OperatorAbstract {
  protected int numberOfParents;

/**
 * Creates the operator for the given problem, random generator and number of parents.
 */
public OperatorMultiParentScanningAbstract(ProblemCsp theProblem, Random theRandom, int theNumberOfParents) {
  super(theProblem, theRandom);
  numberOfParents = theNumberOfParents;
}

//default scanning change
//a change should get a offspring population,
//create a new offspring population from that one internally,
//and change its data
public void change(PopulationAbstract offspring) {
  // Parents are taken from this snapshot, so individuals already altered in this pass never serve
  // as parents for later ones.
  PopulationAbstract clonedOffspring = (PopulationAbstract) offspring.clone();
  //for every indiviual in offspring do..
  for (int cntr = 0; cntr < offspring.size(); cntr++) {
    PopulationAbstract parents = new PopulationList();
    //get the individuals parents (cloned)
    for (int cntr2 = 0; cntr2 < numberOfParents; cntr2++) {
      // Wraps around the population; for example, with 5 offspring and 3 parents, individual 4
      // uses individuals 4, 0 and 1. If numberOfParents exceeds the population size, some
      // individuals appear more than once.
      parents.add((IndividualAbstract) clonedOffspring.get((cntr + cntr2) % offspring.size()).clone());
    }
    alter(offspring.get(cntr), parents);
  }
}

//this alter gets a individual to change and a population parents to change it with, usually with a cloned offspring for example.
//override this alter method for a scanning multi-parent operator
public abstract void alter(IndividualAbstract individual, PopulationAbstract parents);

}
