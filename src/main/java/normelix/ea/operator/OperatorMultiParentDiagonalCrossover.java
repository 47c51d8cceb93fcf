package normelix.ea.operator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

public class OperatorMultiParentDiagonalCrossover extends OperatorMultiParentAbstract {

/**
 * Creates the operator for the given problem, random generator and number of parents.
 */
public OperatorMultiParentDiagonalCrossover(ProblemCsp theProblem, Random theRandom, int theNumberOfParents) {
  super(theProblem, theRandom, theNumberOfParents);
}

/**
 * This operator does a multi-pivot crossover with one pivot per parent and distributes the parts diagonally.
 * In pivot section k, parent i gets the value of parent (k - i) modulo the number of parents.
 *
 * @param parents The population with parents to do crossover with.
 */
public void alter(PopulationAbstract parents) {
  assert parents.size() == numberOfParents : "parents size is not equal number of parents!";
  // have to improve below to do problems with dynamic data size
  int dataSize = ((DataIntArrayInterface) parents.get(0)).sizeData();
  // get pivots and sort them in ascending order
  List pivots = new ArrayList(parents.size());
  // Draws distinct pivots in the range 1 to dataSize - 2, so it loops forever unless dataSize - 2
  // is at least the number of parents.
  while (pivots.size() < parents.size()) {
    // pivot zero doesn't result in recombination with a clone, not allowed
    int pivot = random.nextInt(dataSize - 2) + 1;
    if (!pivots.contains(new Integer(pivot))) {
      pivots.add(new Integer(pivot));
    }
  }
  // The sections must be in ascending order, because the loop below advances through them one at a
  // time by position.
  Collections.sort(pivots);
  // do crossover
  int whichPivot = 0;
  for (int cntr = 0; cntr < dataSize; cntr++) {
    // The column is copied first, because the parents are overwritten in place while their old
    // values are still being read.
    int [] values = new int[parents.size()];
    // fill values with parents data
    for (int cntr2 = 0; cntr2 < parents.size(); cntr2++) {
      values[cntr2] = ((DataIntArrayInterface) parents.get(cntr2)).getDataInt(cntr);
    }
    // check if to switch to next pivot
    if ((whichPivot < parents.size() - 1) && (cntr > ((Integer) pivots.get(whichPivot)).intValue())) {
      whichPivot++;
    }
    // set new data in parents cloned in order
    int value = whichPivot;
    for (int cntr3 = 0; cntr3 < parents.size(); cntr3++) {
      // set data in parent
      ((DataIntArrayInterface) parents.get(cntr3)).setDataInt(cntr, values[value]);
      // switch to other parent
      value--;
      if (value < 0) {
        value = parents.size() - 1;
      }
    }
  }
}

}
