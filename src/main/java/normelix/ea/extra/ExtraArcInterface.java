package normelix.ea.extra;

/**
 *  Interface for caching algorithms for constraints.
**/

public interface ExtraArcInterface {

    /**
     *  Count the constraints this variable takes part in.
    **/

    int propagateVariable(int variable);


    /**
     * CalcErrorEvaluation for the two variables
    **/

    int calcErrorEvaluation(int variable1, int variable2);
}
