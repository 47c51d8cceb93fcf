package normelix.ea.operator;

import java.util.Random;

import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;

// 2-point crossover with pivots chosen inside the area where the two individuals differ
public class OperatorTwoPointSurrogateCrossover extends OperatorTwoPointCrossover {

/**
 * Creates the operator for the given problem and random generator.
 */
public OperatorTwoPointSurrogateCrossover(ProblemCsp theProblem, Random theRandom) {
  super(theProblem, theRandom);
}

public void alter(IndividualAbstract individual1, IndividualAbstract individual2) {
  assert ((DataIntArrayInterface) individual1).sizeData() == ((DataIntArrayInterface) individual2).sizeData() : "Data of the individuals is not of equal size!";
  int dataSize = ((DataIntArrayInterface) individual1).sizeData();
  int pivot1;
  int pivot2;
  // 1st get pivot1 = where the difference starts, 2nd get pivot2 = where the difference stops
  for (pivot1 = 0; (pivot1 < dataSize) &&
                   (((DataIntArrayInterface) individual1).getDataInt(pivot1) ==
                    ((DataIntArrayInterface) individual2).getDataInt(pivot1)); pivot1++) {}
  for (pivot2 = dataSize - 1; (pivot2 > -1) &&
                              (((DataIntArrayInterface) individual1).getDataInt(pivot2) ==
                               ((DataIntArrayInterface) individual2).getDataInt(pivot2)); pivot2--) {}
  // When either pivot reaches its bound, the individuals are identical and nothing is swapped.
  if ((pivot1 < dataSize) && (pivot2 > -1)) {
    if (pivot1 != pivot2) {
      // Narrows the range randomly toward its inside; the second draw uses the already shifted
      // pivot1.
      pivot1 += random.nextInt(pivot2 - pivot1);
      pivot2 -= random.nextInt(pivot2 - pivot1);
    }
    // pivot2 is the last differing position, and it is excluded because the swap range is
    // half-open.
    twoPivotAlter(individual1, individual2, pivot1, pivot2);
  }
}
}
