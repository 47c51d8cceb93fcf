package normelix.ea.operator;

import java.io.Serializable;
import java.util.Random;
import java.util.logging.Logger;

import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

/**
 * Abstract class of operators.
 * Operators are defined as functions that modify a population or individuals in
 * the population, with an appropriate set of parameters.
 */
public abstract class OperatorAbstract implements Serializable
{
  /**
   * One shared logger for every operator in this package; the field is static, so it is not part
   * of the serialized state.
   */
  static Logger log =  Logger.getLogger("normelix.ea.operator");
	protected ProblemCsp problem;
  protected Random random;

  /**
   * Construct a OperatorAbstract with a link to the problem instance.
   * @param problem
   * @param random
   */
  public OperatorAbstract(ProblemCsp problem, Random random)
  {
		// Subclasses read problem and random directly, so both must be non-null before change
		// runs.
		this.problem = problem;
    this.random = random;
	}

  /**
   * Modified the given population with the Operator.
   *
   * @param population The population to modify.
   */
	public abstract void change(PopulationAbstract population);
}
