/*
 * Base for constraint stores that return the two variable indices of a constraint by its number
 * and report how many constraints they hold. It keeps the problem for subclasses.
 */
package normelix.ea.extra;

import normelix.ea.problem.ProblemCsp;

/**
 *  Store constraint informartion.
**/

public abstract class ExtraConstraintCollectionAbstract extends ExtraAbstract {

    protected ProblemCsp problem;

    public ExtraConstraintCollectionAbstract(ProblemCsp problem) {

        this.problem = problem;
    }

    public abstract int getVariable1(int constraintNumber);

    public abstract int getVariable2(int constraintNumber);

    public abstract int size();
}
