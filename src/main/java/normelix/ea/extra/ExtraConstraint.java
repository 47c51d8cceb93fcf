package normelix.ea.extra;

import java.io.Serializable;

/**
 *  Stores the information about a single binairy constraint.
 *  This class is used for speeding up checking conflicts for a specific
 *  solution.
**/

public class ExtraConstraint implements Serializable {

    /**
     * Holds one constraint's variable pair; the pair is ordered, so (a, b) and (b, a) are not
     * equal.
     */
    private int variable1, variable2;

    /**
     *  Standard constructor.
    **/

    public ExtraConstraint() {
    }

    public ExtraConstraint(int variable1, int variable2) {

        this.variable1 = variable1;
	this.variable2 = variable2;
    }

    /**
     *  variable1 getter.
    **/

    public int getVariable1() {

        return variable1;
    }

    /**
     *  variable1 setter, returns the new variable1.
    **/

    public int setVariable1(int variable1) {

        // Setters return the stored value so the call can be used as an expression.
        this.variable1 = variable1;
	return getVariable1();
    }

    /**
     *  Get variable2.
    **/

    public int getVariable2() {

        return variable2;
    }

    /**
     *  Set variable2.
    **/

    public int setVariable2(int variable2) {

        this.variable2 = variable2;
	return getVariable2();
    }

    /**
     *  Equals method.
    **/

    public boolean equals(Object object) {

    	// Compares only the two variables; hashCode is not overridden, so hash-based collections
    	// won't treat equal constraints as the same key.
    	if (!(object instanceof ExtraConstraint)) {
	    return false;
	}

	ExtraConstraint constraint = (ExtraConstraint) object;

	if (getVariable1() != constraint.getVariable1()) {
	    return false;
	} else if (getVariable2() != constraint.getVariable2()) {
	    return false;
	}

	return true;
    }

    /**
     *  Pretty print.
    **/

    public String toString() {

        return "var: " + getVariable1() + ", var2: " + getVariable2();
    }
}
