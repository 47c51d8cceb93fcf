package normelix.ea.operator;

import java.util.Random;

import normelix.ea.individual.IndividualAbstract;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

public abstract class OperatorTwoParentAbstract extends OperatorAbstract {

/**
 * Creates the operator for the given problem and random generator.
 */
public OperatorTwoParentAbstract(ProblemCsp theProblem, Random theRandom) {
  super(theProblem, theRandom);
}

//default change, pairs up consecutive individuals
//a change should get a offspring population,
//and change its data
public void change(PopulationAbstract offspring) {
  // Pairs 0 with 1, 2 with 3 and so on; with an odd size, the last individual is left unaltered.
  for (int cntr = 0; cntr + 1 < offspring.size(); cntr += 2) {
    alter(offspring.get(cntr), offspring.get(cntr + 1));
  }
}

//this alter gets two individuals to change
//override this alter method for a two-parent operator
public abstract void alter(IndividualAbstract individual1, IndividualAbstract individual2);
}
