package normelix.ea.operator;

import java.util.Random;

import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;

public class OperatorTwoPointCrossover extends OperatorTwoParentAbstract {

/**
 * Creates the operator for the given problem and random generator.
 */
public OperatorTwoPointCrossover(ProblemCsp theProblem, Random theRandom) {
  super(theProblem, theRandom);
}

/**
 * This operator does a two-pivot crossover: the data between two random pivots is swapped between the two individuals.
 *
 * @param individual1 The first individual to do crossover with.
 * @param individual2 The second individual to do crossover with.
 */
public void alter(IndividualAbstract individual1, IndividualAbstract individual2) {
  assert ((DataIntArrayInterface) individual1).sizeData() == ((DataIntArrayInterface) individual2).sizeData() : "Data of the individuals is not of equal size!";
  // have to improve below to do problems with dynamic data size
  int dataSize = ((DataIntArrayInterface) individual1).sizeData();
  // pivot1 can be 0, so the swapped range may start at the first position.
  int pivot1 = random.nextInt(dataSize - 2);
  // pivot2 falls in the range pivot1 + 1 to dataSize - 2; for example, with dataSize 10 and pivot1
  // 3, pivot2 is between 4 and 8.
  int pivot2 = random.nextInt(dataSize - pivot1 - 2) + pivot1 + 1;
  assert pivot1 >= 0 : "pivot1 is smaller than zero!";
  assert pivot1 < dataSize : "pivot1 is larger or equal to data size!";
  assert pivot2 > 0 : "pivot2 is zero or smaller!";
  assert pivot2 < dataSize : "pivot2 is larger or equal to data size!";
  assert pivot1 < pivot2 : "pivot1 is larger than pivot2!";
  twoPivotAlter(individual1, individual2, pivot1, pivot2);
}

/**
 * Swaps the half-open range from pivot1 up to but not including pivot2, and requires both
 * individuals to have the same data size.
 */
public void twoPivotAlter(IndividualAbstract individual1, IndividualAbstract individual2, int pivot1, int pivot2) {
  int dataSize = ((DataIntArrayInterface) individual1).sizeData();
  for (int cntr = 0; cntr < dataSize; cntr++) {
    if ((cntr >= pivot1) &&
        (cntr < pivot2)) {
      int tmpData = ((DataIntArrayInterface) individual1).getDataInt(cntr);
      ((DataIntArrayInterface) individual1).setDataInt(cntr, ((DataIntArrayInterface) individual2).getDataInt(cntr));
      ((DataIntArrayInterface) individual2).setDataInt(cntr, tmpData);
    }
  }
}

}
