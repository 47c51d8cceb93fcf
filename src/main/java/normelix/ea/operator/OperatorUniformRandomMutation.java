package normelix.ea.operator;

import java.util.Random;

import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;

public class OperatorUniformRandomMutation extends OperatorOneParentAbstract {
  double mutationRate;
/**
 * Creates the operator for the given problem, random generator and mutation rate.
 */
public OperatorUniformRandomMutation(ProblemCsp theProblem, Random theRandom, double theMutationRate) {
  super(theProblem, theRandom);
  mutationRate = theMutationRate;
}

public void alter(IndividualAbstract individual) {
  // have to improve below to do problems with dynamic data size
  int dataSize = ((DataIntArrayInterface) individual).sizeData();
  for (int cntr = 0; cntr < dataSize; cntr++) {
    // A rate of 0 can still mutate a position when nextDouble returns exactly 0, because the test
    // uses <=. A domain of one value leaves no other value, so that position keeps its value.
    if (random.nextDouble() <= mutationRate && problem.getDomainSize(cntr) > 1) {
      // pick a random value from the domain that differs from the current one
      int rnd = random.nextInt(problem.getDomainSize(cntr) - 1);
      if (rnd < ((DataIntArrayInterface) individual).getDataInt(cntr)) {
        ((DataIntArrayInterface) individual).setDataInt(cntr, rnd);
      }
      else {
        ((DataIntArrayInterface) individual).setDataInt(cntr, rnd + 1);
      }
    }
  }
}
}
