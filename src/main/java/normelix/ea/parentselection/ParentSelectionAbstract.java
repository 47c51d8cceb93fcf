package normelix.ea.parentselection;

import java.io.Serializable;
import java.util.Random;
import java.util.logging.Logger;

import normelix.ea.objectivefunction.ObjectiveFunctionAbstract;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

/**
 * Abstract class for the parent selection operators in EvoTCSP.
 *
 *
 */
public abstract class ParentSelectionAbstract implements Serializable {

    /**
     * The problem.
     */
    protected ProblemCsp problem;

    /**
     * The random number generator.
     */
    protected Random random;

    /**
     *
     * The objective function.
     */
    protected ObjectiveFunctionAbstract objectiveFunction;

    /**
     * Constructor.
     *
     * @param problem The problem
     * @param random The random number generator
     * @param objectiveFunction The objective function
     */
    public ParentSelectionAbstract(ProblemCsp problem, Random random, ObjectiveFunctionAbstract objectiveFunction) {
        // Subclasses use these three fields from select; they are stored as given and shared, so
        // the same Random instance drives every draw of a subclass.
        this.problem = problem;
        this.random = random;
        this.objectiveFunction = objectiveFunction;
    }

    /**
     * Abstract method.
     *
     * <p>Selects parents from the population. To be implemented by subclasses.
     *
     * @param pop The population
     * @param offspring The offspring
     * @param selectionSize The selection size
     */
    public abstract void select(PopulationAbstract pop, PopulationAbstract offspring, int selectionSize);

    /**
     * Shared package logger for the parent selection operators; it is static, so it is not part of
     * the serialized state.
     */
    static Logger log = Logger.getLogger("normelix.ea.parentselection");
}
