/*
 * Holds two variable indices together with one value for each. It compares equal when all four
 * fields match and supplies a matching hashCode, so it can be used as a hash map key.
 */
package normelix.ea.extra;

/**
 *  A pair of variables with their values.
**/

public class ExtraBreakout extends ExtraAbstract {

    private int variable1, variable2;
    private int value1, value2;

    public ExtraBreakout(int variable1, int variable2, int value1, int value2) {

        this.variable1 = variable1;
	this.variable2 = variable2;
	this.value1 = value1;
	this.value2 = value2;

   }

    /**
     *  variable1 getter.
    **/

    public int getVariable1() {

        return variable1;
    }

    /**
     *  variable2 getter.
    **/

    public int getVariable2() {

        return variable2;
    }

    /**
     *  value1 getter.
    **/

    public int getValue1() {

        return value1;
    }

    /**
     *  value2 getter.
    **/

    public int getValue2() {

        return value2;
    }

    /**
     *  Equals method.
    **/

    public boolean equals(Object object) {

    	// The instanceof test also returns false for null.
    	if (!(object instanceof ExtraBreakout)) {
	    return false;
	}

	ExtraBreakout breakout = (ExtraBreakout) object;

	if (variable1 != breakout.getVariable1()) {
	    return false;
	} else if (variable2 != breakout.getVariable2()) {
	    return false;
	} else if (value1 != breakout.getValue1()) {
	    return false;
	} else if (value2 != breakout.getValue2()) {
	    return false;
	}

	return true;
    }

    /**
     *  HashCode.
    **/

    public int hashCode() {

        // For example, variables 2 and 3 with values 4 and 5 give 1000000 + 2 + 30000 + 400 + 5 =
        // 1030407. Different tuples can share a hash, such as value1 = 1 and value2 = 100, but
        // equals still tells them apart.
        return 1000000 + variable1 + 10000 * variable2 + 100 * value1 + value2;
    }
}
