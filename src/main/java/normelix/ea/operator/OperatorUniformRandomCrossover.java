package normelix.ea.operator;

import java.util.Random;

import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;

public class OperatorUniformRandomCrossover extends OperatorTwoParentAbstract {

/**
 * Creates the operator for the given problem and random generator.
 */
public OperatorUniformRandomCrossover(ProblemCsp theProblem, Random theRandom) {
  super(theProblem, theRandom);
}

/**
 * This operator does a uniform crossover: every position is swapped between the two individuals with probability 0.5.
 *
 * @param individual1 The first individual to do crossover with.
 * @param individual2 The second individual to do crossover with.
 */
public void alter(IndividualAbstract individual1, IndividualAbstract individual2) {
  assert ((DataIntArrayInterface) individual1).sizeData() == ((DataIntArrayInterface) individual2).sizeData() : "Data of the individuals is not of equal size!";
  // have to improve below to do problems with dynamic data size
  int dataSize = ((DataIntArrayInterface) individual1).sizeData();
  for (int cntr = 0; cntr < dataSize; cntr++) {
    // Each position is swapped independently, so both, neither or any mix of positions can change.
    if (random.nextDouble() < 0.5) {
      int tmpData = ((DataIntArrayInterface) individual1).getDataInt(cntr);
      ((DataIntArrayInterface) individual1).setDataInt(cntr, ((DataIntArrayInterface) individual2).getDataInt(cntr));
      ((DataIntArrayInterface) individual2).setDataInt(cntr, tmpData);
    }
  }
}

}
