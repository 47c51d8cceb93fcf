package normelix.ea.extra;

import java.util.Random;

import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.DataSolutionInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;

/**
 * The constraint weight part of decoder. This decoder class uses
 * its own domain list (must be an array!) and stores the number 
 * of conflicts directly in this decoder class.
 */
public class ExtraSAWDecoderArray extends ExtraAbstract {
    private ProblemCsp problem;
    private Random random;
    private int[][] domains;
    private int[][] conflicts;
    private boolean domainsUpdate;
    private int domainsUpdateMethod;
    private int domainsInitialiseMethod;
    private boolean rotateDomains;

    //Constants
    private static final int DOMAINS_EMPTY = -1;
    /**
     * Marks a value already taken when ordering by most conflicts; valid counts are never
     * negative, so it is never the maximum again.
     */
    private static final int CONFLICTS_EMPTY = -1;

    //Constructor
    /**
     * Constructor.
     *
     * @param problem   The CSP problem.
     * @param random    The random-number generator.
     * @param domainsInitialiseMethod   The heuristic to use for 
     *                                  initialising the domains.
     * @param domainsUpdate             Boolean that indicates if the 
     *                                  heuristic has to be updated.
     * @param domainsUpdateMethod       The heuristic to use for 
     *                                  updating the domains.
     * @param rotateDomains             Boolean that indicates if the 
     *                              domains have to be rotated.
     */
    public ExtraSAWDecoderArray(ProblemCsp problem, Random random,
        int domainsInitialiseMethod, boolean domainsUpdate,
        int domainsUpdateMethod, boolean rotateDomains) {
        this.problem = problem;
        this.random = random;
        this.domainsUpdate = domainsUpdate;
        this.domainsUpdateMethod = domainsUpdateMethod;
        this.rotateDomains = rotateDomains;
        this.domainsInitialiseMethod = domainsInitialiseMethod;

        //Initialise the domains
        initDomains();

        // Methods 3 and 4 count static conflicts over all value pairs to order the domains; any
        // other number ends the program.
        switch (domainsInitialiseMethod) {
        case 1:
            fillDomainsIncreasing();
            break;

        case 2:
            fillDomainsRandom();
            break;

        case 3:
            initConflicts();
            fillConflicts();
            fillDomainsIncreasingConflicts();
            break;

        case 4:
            initConflicts();
            fillConflicts();
            fillDomainsDecreasingConflicts();
            break;

        default:
            System.exit(1);
        }

        // Conflicts are cleared after initialisation so the counts gathered during decoding start
        // from zero.
        initConflicts();
    }

    
    
    /**
     * Method that returns a boolean indicating if the domains have to 
     * be updated.
     *
     * @return  The boolean that indicates if the domains have to be 
     *          updated.
     */
    public boolean doUpdateDomains() {
        return domainsUpdate;
    }

    
    
    /**
     * Method that returns a boolean indicating if the domains have to 
     * be rotated, after a solution has been found.
     * 
     * @return A boolean indicating if the domains have to be rotated.
     */
    public boolean doRotateDomains() {
        return rotateDomains;
    }

    
    
    /**
     * Method that decodes this individual into a solution.
     *
     * @param   ind The individual.
     */
    public void decode(IndividualAbstract ind) {
        //Reset the value of the variables in the individual
        for (int variable = 0; variable < problem.getNumberOfVariables();
                variable++) {
            ((DataSolutionInterface) ind).setSolutionInt(variable, IndividualAbstract.UNASSIGNED);
        }

        //Now go through all the set to see if it is solvable.
        //Try to add one of the domain values.
        for (int variable1 = 0; variable1 < problem.getNumberOfVariables();
                variable1++) {
            int val = 0;
            boolean hasConflicts = true;

            // Values are tried in the order held in domains; if none fits, the variable stays at
            // -1 and is simply skipped.
            while ((val < problem.getDomainSize(((DataIntArrayInterface) ind).getDataInt(
                        variable1))) && hasConflicts) {
                //Check every variable to see if this value causes 
                //conflicts. If there are conflicts the next value 
                //is tried.
                hasConflicts = false;

                for (int variable2 = 0;
                        !hasConflicts && (variable2 < variable1);
                        variable2++) {
                    // The individual's data is a permutation that sets the decoding order: entry i
                    // names the variable assigned at step i, and only earlier, already assigned
                    // variables are compared.
                    if ((((DataSolutionInterface) ind).getSolutionInt(
                                ((DataIntArrayInterface) ind).getDataInt(
                                    variable2)) > IndividualAbstract.UNASSIGNED) &&
                            problem.isConflict(((DataIntArrayInterface) ind).getDataInt(
                                variable1),
                            ((DataIntArrayInterface) ind).getDataInt(variable2),
                            domains[((DataIntArrayInterface) ind).getDataInt(variable1)][val],
                            ((DataSolutionInterface) ind).getSolutionInt(
                                ((DataIntArrayInterface) ind).getDataInt(
                                    variable2)))) {
                        hasConflicts = true;

                        // With updating on, the counts gathered here are what updateDomains later
                        // uses to reorder the domains.
                        if (domainsUpdate) {
                            //Update the conflicts list (only if it 
                            //is used)
                            conflicts[((DataIntArrayInterface) ind).getDataInt(variable1)][
                                domains[((DataIntArrayInterface) ind).getDataInt(variable1)][val]] += 1;
                            conflicts[((DataIntArrayInterface) ind).getDataInt(variable2)][((DataSolutionInterface) ind).getSolutionInt(
                                ((DataIntArrayInterface) ind).getDataInt(
                                    variable2))] += 1;
                        }
                    }
                }

                if (hasConflicts) {
                    val++;
                }
            }

            if (!hasConflicts) {
                //Make this value relevant
                ((DataSolutionInterface) ind).setSolutionInt(
                    ((DataIntArrayInterface) ind).getDataInt(variable1),
                    domains[((DataIntArrayInterface) ind).getDataInt(variable1)][val]);
            }
        }
    }

    
    
    /**
     * Method that rotates domain-values for a variable (every value 
     * moves one place to the front, the first value goes to the end).
     *
     * @param   variable    The variable that has to be rotated.
     */
    public void rotateDomains(int variable) {
        int tmp = domains[variable][0];

        // Moves every value one place forward; with domain [2, 0, 1] this gives [0, 1, 2].
        for (int val = 0; val < (problem.getDomainSize(variable) - 1);
                val++) {
            domains[variable][val] = domains[variable][val + 1];
        }

        domains[variable][problem.getDomainSize(variable) - 1] = tmp;
    }

    
    
    /**
     * Method that updates the domains.
     */
    public void updateDomains() {
        // Only methods 1 and 2 are valid here; any other number ends the program. Counts are
        // cleared afterwards so the next period starts at zero.
        switch (domainsUpdateMethod) {
        case 1:
            fillDomainsIncreasingConflicts();
            break;

        case 2:
            fillDomainsDecreasingConflicts();
            break;

        default:
            System.exit(1);
        }

        initConflicts();
    }

    /**
     * Creates the domain arrays and marks every entry as empty.
     */
    private void initDomains() {
        domains = new int[problem.getNumberOfVariables()][];

        for (int cntr1 = 0; cntr1 < problem.getNumberOfVariables();
                cntr1++) {
            domains[cntr1] = new int[problem.getDomainSize(cntr1)];

            for (int cntr2 = 0; cntr2 < problem.getDomainSize(cntr1);
                    cntr2++) {
                domains[cntr1][cntr2] = DOMAINS_EMPTY;
            }
        }
    }

    
    
    /**
     * Method that initialises the domains by putting the values 
     * numerically increasing.
     */
    private void fillDomainsIncreasing() {
        for (int variable = 0; variable < problem.getNumberOfVariables();
                variable++) {
            for (int val = 0; val < problem.getDomainSize(variable);
                    val++) {
                domains[variable][val] = val;
            }
        }
    }

    
    
    /**
     * Method that initialises the domains by filling them in a random 
     * sequence.
     */
    private void fillDomainsRandom() {
        for (int variable = 0; variable < problem.getNumberOfVariables();
                variable++) {
            for (int val = 0; val < problem.getDomainSize(variable);
                    val++) {
                // The slot is chosen from 0 to val with floor((val+1)*nextDouble()), so every
                // order is equally likely; a value may stay in its own slot.
                int newVal = (int) Math.floor((val + 1) * random.nextDouble());

                domains[variable][val] = domains[variable][newVal];
                domains[variable][newVal] = val;
            }
        }
    }

    
    
    /**
     * Method that initialises the domains by ordering the values 
     * from the most to the fewest conflicts.
     */
    private void fillDomainsIncreasingConflicts() {
        for (int variable = 0; variable < problem.getNumberOfVariables();
                variable++) {
            for (int val = 0; val < problem.getDomainSize(variable);
                    val++) {
                // Each pass picks the value with the highest remaining count, lowest index on a
                // tie, then marks it used, so the domain is filled from most to fewest conflicts.
                int index = 0;

                for (int val2 = 1; 
                        val2 < problem.getDomainSize(variable); val2++) {
                    if (conflicts[variable][val2] > conflicts[variable][index]) {
                        index = val2;
                    }
                }

                assert (conflicts[variable][index] != CONFLICTS_EMPTY) :
                            "Something wrong with finding index!";
                domains[variable][val] = index;
                conflicts[variable][index] = CONFLICTS_EMPTY;
            }
        }
    }

    
    
    /**
     * Method that initialises the domains by ordering the values 
     * from the fewest to the most conflicts.
     */
    private void fillDomainsDecreasingConflicts() {
        for (int variable = 0; variable < problem.getNumberOfVariables();
                variable++) {
            for (int val = 0; val < problem.getDomainSize(variable);
                    val++) {
                // Each pass picks the value with the lowest remaining count, lowest index on a
                // tie, then marks it used with Integer.MAX_VALUE, so the domain is filled from
                // fewest to most conflicts.
                int index = 0;

                for (int val2 = 1; 
                        val2 < problem.getDomainSize(variable); val2++) {
                    if (conflicts[variable][val2] < conflicts[variable][index]) {
                        index = val2;
                    }
                }

                assert (conflicts[variable][index] != Integer.MAX_VALUE) :
                            "Something wrong with finding index!";
                domains[variable][val] = index;
                conflicts[variable][index] = Integer.MAX_VALUE;
            }
        }
    }

    
    
    /**
     * Creates the conflict arrays with every count set to zero.
     */
    private void initConflicts() {
        conflicts = new int[problem.getNumberOfVariables()][];

        for (int cntr1 = 0; cntr1 < problem.getNumberOfVariables(); cntr1++) {
            conflicts[cntr1] = new int[problem.getDomainSize(cntr1)];

            for (int cntr2 = 0; cntr2 < problem.getDomainSize(cntr1);
                    cntr2++) {
                conflicts[cntr1][cntr2] = 0;
            }
        }
    }

    
    
    /**
     * Method that fills the conflict array.
     */
    private void fillConflicts() {
        // Each pair of variables is checked once over every pair of their values, and a conflict
        // adds to both values, so the counts measure how constrained each value is.
        for (int variable1 = 0; 
                variable1 < problem.getNumberOfVariables() - 1; variable1++) {
            for (int variable2 = variable1 + 1; 
                    variable2 < problem.getNumberOfVariables(); variable2++) {
                for (int val1 = 0; val1 < problem.getDomainSize(variable1);
                        val1++) {
                    for (int val2 = 0; 
                            val2 < problem.getDomainSize(variable2); val2++) {
                        if (problem.isConflict(variable1, variable2, val1, 
                                    val2)) {
                            conflicts[variable1][val1] += 1;
                            conflicts[variable2][val2] += 1;
                        }
                    }
                }
            }
        }
    }
}
