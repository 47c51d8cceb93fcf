package normelix.ea.operator;

import java.util.ArrayList;
import java.util.Random;

import normelix.ea.extra.ExtraHeuristics;
import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;

/**
 * Asexual type of "crossover" - its crossover by heuristic (no information
 * from the fitness info of variable & values).
 *
 * The random parameters can be set NOT random. If this is the case the
 * ExtraHeuristics class is used to get a heuristic value for this
 * variable/value.
 */
public class OperatorAsexualHeuristicCrossover extends OperatorOneParentAbstract
{
  private int numberOfChanges;
  private boolean chooseVariableRandom;
  private boolean chooseValueRandom;
  private ExtraHeuristics heuristics;

  /**
   * Construct an OperatorAsexualHeuristicCrossover
   * @param problem The problem instance.
   * @param random Random number generator used to get a random value for these functions.
   * @param numberOfChanges Number of variables to change, 0 means 1 to (#variables/4)
   * @param chooseVariableRandom If false use heuristic to get variable.
   * @param chooseValueRandom If false use heuristic to get value.
   */
  public OperatorAsexualHeuristicCrossover(ProblemCsp problem, Random random,
                                     int numberOfChanges,
                                     boolean chooseVariableRandom,
                                     boolean chooseValueRandom)
  {
    super(problem, random);
    this.numberOfChanges = numberOfChanges;
    this.chooseVariableRandom = chooseVariableRandom;
    this.chooseValueRandom = chooseValueRandom;
    heuristics = new ExtraHeuristics(problem, random);
  }

  /*
   * @see normelix.ea.operator.OperatorOneParentAbstract#alter(normelix.ea.individual.IndividualAbstract)
   */
  public void alter(IndividualAbstract individual)
  {
    //setup
    int numberOfChanges2;
    // The default is drawn from 1 to size/4, rounded down; below four variables it is 1.
    if (numberOfChanges == 0)
    {
      numberOfChanges2 = random.nextInt(Math.max(1, Math.round(
                                  ((DataIntArrayInterface)individual).sizeData()/4)))+1;
    }
    else
    {
      numberOfChanges2 = numberOfChanges;
    }

    //do changes
    //TODO add different variable/value selection choises
    ArrayList alreadyDone = new ArrayList();
    // No more changes are made than there are variables, since each variable changes once.
    for(int change = 0; change < numberOfChanges2 && change < ((DataIntArrayInterface)individual).sizeData(); change++)
    {
      int variable;
      if (chooseVariableRandom)
      {
        do
        {
          variable = random.nextInt(((DataIntArrayInterface)individual).sizeData());
        }
        while(alreadyDone.contains(new Integer(variable)));
      }
      else
      {
        variable = heuristics.getVariableHeuristic(individual, alreadyDone);
      }
      alreadyDone.add(new Integer(variable));
      int value;
      if (chooseValueRandom)
      {
        // A domain of only one value leaves no other, so the variable keeps its value.
        do
        {
          value = random.nextInt(problem.getDomainSize(variable));
        }
        while(value == ((DataIntArrayInterface)individual).getDataInt(variable) && problem.getDomainSize(variable) > 1);
      }
      else
      {
        value = heuristics.getValueHeuristic(individual, variable);
      }
      ((DataIntArrayInterface)individual).setDataInt(variable, value);
    }
  }

}
