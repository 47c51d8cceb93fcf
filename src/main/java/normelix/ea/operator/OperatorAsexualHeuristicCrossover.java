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
    // The default is drawn from 1 to size/4; integer division happens before Math.round, so sizes
    // below 4 make nextInt(0) throw.
    if (numberOfChanges == 0)
    {
      numberOfChanges2 = random.nextInt(Math.round(
                                  ((DataIntArrayInterface)individual).sizeData()/4))+1;
    }
    else
    {
      numberOfChanges2 = numberOfChanges;
    }

    //do changes
    //TODO add different variable/value selection choises
    ArrayList alreadyDone = new ArrayList();
    for(int change = 0; change < numberOfChanges2; change++)
    {
      int variable;
      if (chooseVariableRandom)
      {
        // Loops forever if more changes are asked for than there are variables.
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
        // Loops forever when the variable's domain has only one value.
        do
        {
          value = random.nextInt(problem.getDomainSize(variable));
        }
        while(value == ((DataIntArrayInterface)individual).getDataInt(variable));
      }
      else
      {
        value = heuristics.getValueHeuristic(individual, variable);
      }
      ((DataIntArrayInterface)individual).setDataInt(variable, value);
    }
  }

}
