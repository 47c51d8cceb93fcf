package normelix.ea.operator;

import java.util.Random;

import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;

public class OperatorOnePointCrossover extends OperatorTwoParentAbstract {

/**
 * Creates the operator for the given problem and random generator.
 */
public OperatorOnePointCrossover(ProblemCsp theProblem, Random theRandom) {
  super(theProblem, theRandom);
}

/**
 * This operator does a one-pivot crossover: all data from a random pivot onwards is swapped between the two individuals.
 *
 * @param individual1 The first individual to do crossover with.
 * @param individual2 The second individual to do crossover with.
 */
public void alter(IndividualAbstract individual1, IndividualAbstract individual2) {
  assert ((DataIntArrayInterface) individual1).sizeData() == ((DataIntArrayInterface) individual2).sizeData() : "Data of the individuals is not of equal size!";
  // have to improve below to do problems with dynamic data size
  int dataSize = ((DataIntArrayInterface) individual1).sizeData();
  // The pivot lies in the range 1 to dataSize - 2, so the swapped tail is never the whole array
  // and never empty. dataSize must be at least 3, because nextInt needs a positive bound.
  int pivot = random.nextInt(dataSize - 2) + 1;
  assert pivot > 0 : "pivot is zero or smaller!";
  assert pivot < dataSize : "pivot is larger or equal to data size!";
  // The positions before the pivot stay unchanged; from the pivot to the end, both individuals
  // swap values.
  for (int cntr = 0; cntr < dataSize; cntr++) {
    if (cntr >= pivot) {
      int tmpData = ((DataIntArrayInterface) individual1).getDataInt(cntr);
      ((DataIntArrayInterface) individual1).setDataInt(cntr, ((DataIntArrayInterface) individual2).getDataInt(cntr));
      ((DataIntArrayInterface) individual2).setDataInt(cntr, tmpData);
    }
  }
}

}
