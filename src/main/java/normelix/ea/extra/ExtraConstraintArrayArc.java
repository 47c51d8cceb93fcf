package normelix.ea.extra;

import normelix.ea.problem.ProblemCsp;

/**
 *  Constraint array that caches the error evaluation of variable pairs.
**/

public class ExtraConstraintArrayArc extends ExtraConstraintArray implements ExtraArcInterface {

    private int[][] cache;
    private final static int EMPTY = -1;

    /**
     *  Standard constructor.
    **/

    public ExtraConstraintArrayArc(ProblemCsp problem) {

        super(problem);

	// Cache is variables by variables and filled with EMPTY, which works because a real count is
	// never negative.
	cache = new int[problem.getNumberOfVariables()][problem.getNumberOfVariables()];
	for (int cntr1 = 0; cntr1 < problem.getNumberOfVariables(); ++cntr1) {
	    for (int cntr2 = 0; cntr2 < problem.getNumberOfVariables(); ++cntr2) {
		cache[cntr1][cntr2] = EMPTY;
	    }
	}
    }

    /**
     *  Count the constraints this variable takes part in.
    **/

    public int propagateVariable(int individualVariable) {

        int propagate = 0;

	// Linear scan over all constraints on each call; results are reused only through
	// calcErrorEvaluation.
	for (int constraint = 0; constraint < size(); ++constraint) {
	    if (getVariable1(constraint) ==individualVariable) {
	        ++propagate;
	    } else if (getVariable2(constraint) == individualVariable) {
	        ++propagate;
	    }
	}

	return propagate;
    }

    /**
     *  Calculation of error evaluation.
    **/

    public int calcErrorEvaluation(int variable1, int variable2) {

        //If not in cache, then add it.
	if (cache[variable1][variable2] == EMPTY) {
	    // The value for a pair is the sum of both variables' constraint counts; both arguments
	    // must be valid variable indices.
	    cache[variable1][variable2] = propagateVariable(variable1) + propagateVariable(variable2);
	}

	return cache[variable1][variable2];
    }
}
