package normelix.ea.extra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import normelix.ea.problem.ProblemCsp;

/**
 * Class that holds families for MID. The values of these
 * families are chosen randomly; each family hands out the values
 * of a shuffled domain one after another.
 */
public class ExtraMidFamily extends ExtraAbstract {
    private Random random;
    private ProblemCsp problem;
    private int familySize;
    private int familyIDCounter;
    private ArrayList familyValues;
    private ArrayList familyValuePointer;

    //Constructor
    /**
     * Constructor.
     * 
     * @param random    The random-number generator.
     * @param problem   The problem.
     * @param familySize The family size.
     */
    public ExtraMidFamily(Random random, ProblemCsp problem, int familySize) {
        this.random = random;
        this.problem = problem;
        familyIDCounter = 0;
        this.familySize = familySize;
        familyValues = new ArrayList();
        familyValuePointer = new ArrayList();
    }

    
    
    /**
     * Method that creates a new family.
     *
     * @return An unique ID for the new family.
     */
    public int getNewFamily() {
        // Ids are handed out as 0, 1, 2, ... and match the position of the family in both lists,
        // which getValue relies on.
        int familyID = familyIDCounter;

        familyIDCounter++;

        //Get new random values
        List order = new ArrayList();
        // Only variable 0's domain is checked, and only when assertions are enabled; each family
        // is a random permutation of 0 to familySize-1.
        assert(familySize == problem.getDomainSize(0)) : "FamilySize does not equal domainsize!";

        for (int tmpVal = 0; tmpVal < familySize; tmpVal++) {
            order.add(new Integer(tmpVal));
        }

        Collections.shuffle(order, random);

        int[] values = new int[familySize];

        for (int tmpVal = 0; tmpVal < familySize; tmpVal++) {
            values[tmpVal] = ((Integer) order.get(tmpVal)).intValue();
        }

        familyValues.add(values);
        familyValuePointer.add(new Integer(0));

        return familyID;
    }

    
    
    /**
     * Method that returns the next value in the family with ID i.
     *
     * @param   i   The family ID.
     * @return  The next value that the family will hand out, or -1
     *          when the family has no values left.
     */
    public int getValue(int i) {
        // An unknown id makes the list get throw IndexOutOfBoundsException.
        int pointer = ((Integer) familyValuePointer.get(i)).intValue();
        int val;

        // Each family hands out every value exactly once; after familySize calls it keeps
        // returning -1.
        if (pointer < familySize) {
            val = ((int[]) familyValues.get(i))[pointer];
            pointer++;
            familyValuePointer.set(i, new Integer(pointer));
        } else {
            val = -1;
        }

        return val;
    }
}
