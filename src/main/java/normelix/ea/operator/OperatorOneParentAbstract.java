package normelix.ea.operator;

import java.util.Iterator;
import java.util.Random;

import normelix.ea.individual.IndividualAbstract;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

public abstract class OperatorOneParentAbstract extends OperatorAbstract {

/**
 * Creates the operator for the given problem and random generator.
 */
public OperatorOneParentAbstract(ProblemCsp theProblem, Random theRandom) {
  super(theProblem, theRandom);
}

//default change
//a change should get a offspring population,
//and change its data
public void change(PopulationAbstract offspring) {
  //for every indiviual in offspring do..
  for (Iterator it = offspring.iterator(); it.hasNext();) {
    // Each individual is altered in place, independently of the others.
    alter((IndividualAbstract) it.next());
  }
}

//this alter gets a individual to change
//override this alter method for a one-parent operator
public abstract void alter(IndividualAbstract individual);
}
