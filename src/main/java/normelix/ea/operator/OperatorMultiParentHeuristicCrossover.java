package normelix.ea.operator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import normelix.ea.extra.ExtraHeuristics;
import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

public class OperatorMultiParentHeuristicCrossover extends OperatorMultiParentScanningAbstract {
//define extra parameters
 private ExtraHeuristics heuristics;

/**
 * Creates the operator for the given problem, random generator and number of parents.
 */
public OperatorMultiParentHeuristicCrossover(ProblemCsp theProblem, Random theRandom, int theNumberOfParents) {
  super(theProblem, theRandom, theNumberOfParents);
  heuristics = new ExtraHeuristics(theProblem, theRandom);
}

//this alter gets a individual to change and a population parents to change it with, usually with a cloned offspring for example.
public void alter(IndividualAbstract individual, PopulationAbstract parents) {
//have to improve below to do problems with dynamic data size
  int dataSize = ((DataIntArrayInterface) individual).sizeData();
  List order = new ArrayList();
  for (int cntr = 0; cntr < dataSize; cntr++) {
    order.add(new Integer(cntr));
  }
  assert order.size() == dataSize : "order size is not equal data size!";
  // A random visiting order keeps each heuristic choice from always favouring the low positions.
  Collections.shuffle(order, random);
  for (int cntr = 0; cntr < dataSize; cntr++) {
    // The heuristic returns an index into parents, and the value at that same position is copied
    // from the chosen parent.
    int choiceIndividual = heuristics.getMultiParentHeuristic(parents, ((Integer)order.get(cntr)).intValue());
    ((DataIntArrayInterface) individual).setDataInt(((Integer)order.get(cntr)).intValue(), ((DataIntArrayInterface) parents.get(choiceIndividual)).getDataInt(((Integer)order.get(cntr)).intValue()));
  }
}
}
