/*
 * Lists every constrained variable pair in two parallel int arrays, indexed by constraint number.
 * Pairs are numbered in row order with variable1 < variable2.
 */
package normelix.ea.extra;

import normelix.ea.problem.ProblemCsp;

/**
 *  Stores information about all constraints between all variable in an array.
**/

public class ExtraConstraintArray extends ExtraConstraintCollectionAbstract {

    private int size;
    private int[] variable1Array, variable2Array;

    /**
     *  Standard constructor.
    **/

    public ExtraConstraintArray(ProblemCsp problem) {

        super(problem);

	// Both arrays are sized from the problem's declared constraint count, so the scan below must
	// find exactly that many constrained pairs to fill every slot.
	size = problem.getNumberOfConstraints();
	variable1Array = new int[size];
	variable2Array = new int[size];

	int constraintNumber = 0;

	// With three variables constrained on (0,1) and (1,2), constraint 0 is (0,1) and constraint 1
	// is (1,2); each unordered pair is visited once.
	for (int variable1 = 0; variable1 < problem.getNumberOfVariables() - 1; ++variable1) {
	    for (int variable2 = variable1 + 1; variable2 < problem.getNumberOfVariables(); ++variable2) {
		if (problem.isConstraint(variable1, variable2)) {
		    variable1Array[constraintNumber] = variable1;
		    variable2Array[constraintNumber] = variable2;
		    ++constraintNumber;
		}
	    }
	}
    }

    /**
     *  Get variable1.
    **/

    public int getVariable1(int constraintNumber) {

        return variable1Array[constraintNumber];
    }

    /**
     *  Get variable2.
    **/

    public int getVariable2(int constraintNumber) {

        return variable2Array[constraintNumber];
    }

    /**
     *  Number of constraints.
    **/

    public int size() {

        return size;
    }
}
