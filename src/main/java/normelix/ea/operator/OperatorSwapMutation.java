package normelix.ea.operator;

import java.util.Random;

import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;

public class OperatorSwapMutation extends OperatorOneParentAbstract {
/**
 * Creates the operator for the given problem and random generator.
 */
public OperatorSwapMutation(ProblemCsp theProblem, Random theRandom) {
  super(theProblem, theRandom);
}

public void alter(IndividualAbstract individual) {
//  have to improve below to do problems with dynamic data size
  int dataSize = ((DataIntArrayInterface) individual).sizeData();
  int first = random.nextInt(dataSize);
  int second;
  // Redraws until the two positions differ, so with a dataSize of 1 this never ends.
  do {
    second = random.nextInt(dataSize);
  } while (first == second);
  int tmpData = ((DataIntArrayInterface) individual).getDataInt(first);
  ((DataIntArrayInterface) individual).setDataInt(first, ((DataIntArrayInterface) individual).getDataInt(second));
  ((DataIntArrayInterface) individual).setDataInt(second, tmpData);
}
}
