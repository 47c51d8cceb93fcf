package normelix.ea.operator;

import java.util.Random;

import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

public class OperatorUniformRandomMutationWithLikeness extends OperatorUniformRandomMutation {
  private double lowMutationRate;
  private double highMutationRate;
/**
 * Creates the operator for the given problem, random generator and low and high mutation rates.
 */
public OperatorUniformRandomMutationWithLikeness(ProblemCsp theProblem, Random theRandom, double theLowMutationRate, double theHighMutationRate) {
  super(theProblem, theRandom, theLowMutationRate);
  lowMutationRate = theLowMutationRate;
  highMutationRate = theHighMutationRate;
}

//mutates duplicated individuals with the high rate and all others with the low rate
public void change(PopulationAbstract offspring) {
  boolean [] duplicateList = new boolean[offspring.size()];
  // set true if some individual is identical some other individual
  for (int cntr1 = 0; cntr1 < offspring.size(); cntr1++) {
    duplicateList[cntr1] = false;
    // An individual counts as a duplicate as soon as any other individual matches it at every
    // position.
    for (int cntr2 = 0; (duplicateList[cntr1] == false) && (cntr2 < offspring.size()); cntr2++) {
      if (cntr1 != cntr2) {
        boolean isDifferent = false;
        // check if some individual has different chromosome(s) than this one
        for (int var = 0; (isDifferent == false) && (var < ((DataIntArrayInterface) offspring.get(cntr1)).sizeData()); var++) {
          if (((DataIntArrayInterface) offspring.get(cntr1)).getDataInt(var) != ((DataIntArrayInterface) offspring.get(cntr2)).getDataInt(var)) {
            isDifferent = true;
          }
        }
        if (isDifferent == false) {
          duplicateList[cntr1] = true;
        }
      }
    }
  }
  // alter individuals that are duplicates with higher rate
  for (int cntr3 = 0; cntr3 < offspring.size(); cntr3++) {
    if (duplicateList[cntr3]) {
      // The shared rate field is set before each alter call, so it keeps the last value set after
      // this method returns.
      mutationRate = highMutationRate;
    }
    else {
      mutationRate = lowMutationRate;
    }
    alter(offspring.get(cntr3));
  }
}

}
