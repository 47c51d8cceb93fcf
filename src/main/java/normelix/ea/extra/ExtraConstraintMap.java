/*
 * Numbers the constrained pairs in the same row order as the array version, but stores them as
 * ExtraConstraint objects in a HashMap keyed by boxed constraint number.
 */
package normelix.ea.extra;

import java.util.HashMap;
import java.util.Map;

import normelix.ea.problem.ProblemCsp;

/**
 *  Stores information about all constraints between all variables in a Map
**/

public class ExtraConstraintMap extends ExtraConstraintCollectionAbstract {

    private Map constraintMap;

    /**
     *  Standard constructor.
    **/

    public ExtraConstraintMap(ProblemCsp problem) {

        super(problem);
	constraintMap = new HashMap();

	// Numbers run from 0 without gaps, so the numbers 0 to size() - 1 are exactly the keys of the
	// map.
	int constraintNumber = 0;

	for (int variable1 = 0; variable1 < problem.getNumberOfVariables() - 1; ++variable1) {
	    for (int variable2 = variable1 + 1; variable2 < problem.getNumberOfVariables(); ++variable2) {
		if (problem.isConstraint(variable1, variable2)) {
		    constraintMap.put(new Integer(constraintNumber), new ExtraConstraint(variable1, variable2));
		    ++constraintNumber;
		}
	    }
	}
    }

    /**
     *  Get variable1.
    **/

    public int getVariable1(int constraintNumber) {

        // A number with no entry makes the map return null, so this throws NullPointerException.
        return ((ExtraConstraint) constraintMap.get(new Integer(constraintNumber))).getVariable1();
    }

    /**
     *  Get variable2.
    **/

    public int getVariable2(int constraintNumber) {

        return ((ExtraConstraint) constraintMap.get(new Integer(constraintNumber))).getVariable2();
    }

    /**
     *  Number of constraints.
    **/

    public int size() {

        // This counts the pairs actually found, not the problem's declared constraint count.
        return constraintMap.size();
    }
}
