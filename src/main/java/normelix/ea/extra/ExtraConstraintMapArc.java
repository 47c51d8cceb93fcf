package normelix.ea.extra;

import normelix.ea.problem.ProblemCsp;

/**
 *  Constraint map that caches the error evaluation of variable pairs.
**/

public class ExtraConstraintMapArc extends ExtraConstraintMap implements ExtraArcInterface {

    private int[][] cache;
    private final static int EMPTY = -1;

    /**
     *  Standard constructor.
    **/

    public ExtraConstraintMapArc(ProblemCsp problem) {

        super(problem);

	// Same cache as the array variant, with -1 marking entries not computed yet.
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

	// Each call walks every constraint through map lookups.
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
	    // Stores the sum of both variables' constraint counts for the pair on first use.
	    cache[variable1][variable2] = propagateVariable(variable1) + propagateVariable(variable2);
	}

	return cache[variable1][variable2];
    }
}
