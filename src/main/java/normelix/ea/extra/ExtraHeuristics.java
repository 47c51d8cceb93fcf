package normelix.ea.extra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

/**
 * Extra Heuristics for Constraint Satisfaction Problems.
 */
public class ExtraHeuristics extends ExtraAbstract {
    private ProblemCsp problem;
    private Random random;

    //Constructor
    /**
     * Constructor.
     *
     * @param problem   The CSP problem.
     * @param random    A Random-number generator.
     */
    public ExtraHeuristics(ProblemCsp problem, Random random) {
        this.problem = problem;
        this.random = random;
    }

    
    
    /**
     * Method that returns the ID of the variable with the most
     * conflicts.
     *
     * @param   individual          The individual that has to be 
     *                              checked.
     * @param   alreadyDone         A list with those variables that
     *                              are already done.
     * @return  The ID of the variable with the most conflicts.
     */
    public int getVariableHeuristic(IndividualAbstract individual, 
        ArrayList alreadyDone) {
        //First get the number of conflicts for each variable
        Map heuristic = new HashMap();

        for (int variable = 0;
                variable < ((DataIntArrayInterface) individual).sizeData();
                variable++) {
            heuristic.put(new Integer(variable), new Integer(0));
        }

        // Every unordered pair is checked once and a conflict counts for both variables, so the
        // sum of all counts is twice the number of violated pairs.
        for (int variable1 = 0;
                variable1 < ((DataIntArrayInterface) individual).sizeData() - 1;
                variable1++) {
            for (int variable2 = variable1 + 1;
                    variable2 < ((DataIntArrayInterface) individual).sizeData();
                    variable2++) {
                if (problem.isConflict(variable1, variable2,
                            ((DataIntArrayInterface) individual).getDataInt(
                                variable1),
                            ((DataIntArrayInterface) individual).getDataInt(
                                variable2))) {
                    heuristic.put(new Integer(variable1),
                        new Integer(((Integer) heuristic.get(new Integer(
                                    variable1))).intValue() + 1));
                    heuristic.put(new Integer(variable2),
                        new Integer(((Integer) heuristic.get(new Integer(
                                    variable2))).intValue() + 1));
                }
            }
        }

        //Remove the ones that are already done
        Iterator it = alreadyDone.iterator();

        while (it.hasNext()) {
            heuristic.remove(it.next());
        }

        //Find maximum
        int best = ((Integer) Collections.max(heuristic.values())).intValue();
        // Removing through the values iterator also removes the keys, leaving only the variables
        // tied at the highest count; with counts {0:2, 1:3, 2:3} the keys 1 and 2 remain.
        Iterator it1 = heuristic.values().iterator();

        while (it1.hasNext()) {
            if (((Integer) it1.next()).intValue() != best) {
                it1.remove();
            }
        }

        //And choose which one to change
        Object[] keyArray = heuristic.keySet().toArray();
        // Ties are broken uniformly with the shared random generator.
        return ((Integer) keyArray[random.nextInt(keyArray.length)]).intValue();
    }

    
    
    /**
     * Method that returns the value of the variable that should be 
     * changed. The value will be chosen based on the number of 
     * conflicts for each value
     *
     * @param   individual  The individual that has to be checked
     *                          conflicts.
     * @param   changeVar   The variable that has to be changed.
     * @return  The value that changing the changeVar to will result in
     *          the lowest number of conflicts.
     */
    public int getValueHeuristic(IndividualAbstract individual,
        int changeVar) {
        // Counts, for each candidate value of changeVar, how many other variables it would
        // conflict with.
        Map heuristic = new HashMap();

        for (int val = 0; val < problem.getDomainSize(changeVar); val++) {
            heuristic.put(new Integer(val), new Integer(0));
        }

        for (int variable = 0;
                variable < ((DataIntArrayInterface) individual).sizeData();
                variable++) {
            for (int val = 0; val < problem.getDomainSize(changeVar); val++) {
                // The variable's current value is never counted here and is removed below, so it
                // cannot be returned unless it is the domain's only value.
                if ((changeVar != variable) &&
                        (((DataIntArrayInterface) individual).getDataInt(
                            changeVar) != val) &&
                        problem.isConflict(changeVar, variable, val,
                            ((DataIntArrayInterface) individual).getDataInt(
                                variable))) {
                    heuristic.put(new Integer(val),
                        new Integer(((Integer) heuristic.get(new Integer(val))).intValue() +
                            1));
                }
            }
        }

        //Remove the original one, unless it is the only value of the domain
        if (problem.getDomainSize(changeVar) > 1) {
            heuristic.remove(new Integer(
                    ((DataIntArrayInterface) individual).getDataInt(changeVar)));
        }

        //Find minimum
        int best = ((Integer) Collections.min(heuristic.values())).intValue();
        // Only the values tied at the lowest count remain; one of them is picked at random.
        Iterator it = heuristic.values().iterator();

        while (it.hasNext()) {
            if (((Integer) it.next()).intValue() != best) {
                it.remove();
            }
        }

        //And choose which one to change to
        Object[] keyArray = heuristic.keySet().toArray();
        return ((Integer) keyArray[random.nextInt(keyArray.length)]).intValue();
    }

    
    
    /**
     * Method that returns a randomly chosen parent index among those
     * that can donate to this individual with the least number of
     * conflicts.
     *
     * @param   population  The parent population.
     * @param   changeVar   The variable to change.
     * @return  The ID of the parent that causes the least number of
     *          conflicts.
     */
    public int getMultiParentHeuristic(PopulationAbstract population,
        int changeVar) {
        // Counts, for each parent, how many variables conflict with that parent's value of
        // changeVar under that parent's own assignment.
        Map heuristic = new HashMap();

        for (int tmpParent = 0; tmpParent < population.size(); tmpParent++) {
            heuristic.put(new Integer(tmpParent), new Integer(0));
        }

        for (int parent = 0; parent < population.size(); parent++) {
            for (int variable = 0;
                    variable < ((DataIntArrayInterface) population.get(parent))
                    .sizeData(); variable++) {
                if ((variable != changeVar) &&
                        problem.isConflict(variable, changeVar,
                            ((DataIntArrayInterface) population.get(parent)).getDataInt(
                                variable),
                            ((DataIntArrayInterface) population.get(parent)).getDataInt(
                                changeVar))) {
                    heuristic.put(new Integer(parent),
                        new Integer(((Integer) heuristic.get(new Integer(
                                    parent))).intValue() + 1));
                }
            }
        }

        //Find minimum
        int best = ((Integer) Collections.min(heuristic.values())).intValue();
        Iterator it = heuristic.values().iterator();

        while (it.hasNext()) {
            if (((Integer) it.next()).intValue() != best) {
                it.remove();
            }
        }

        //And choose which one to change to
        Object[] keyArray = heuristic.keySet().toArray();
        return ((Integer) keyArray[random.nextInt(keyArray.length)]).intValue();
    }
}
