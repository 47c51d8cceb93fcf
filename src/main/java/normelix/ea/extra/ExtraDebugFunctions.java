package normelix.ea.extra;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import normelix.ea.population.PopulationAbstract;

/**
 * Holds some helper functions for debugging.
 */
public class ExtraDebugFunctions extends ExtraAbstract {
    
    
    
    /**
     * Method to print a constraint matrix as a String.
     *
     * @param   constraintMatrix    The constraint matrix.
     * @return  A String with the constraint matrix.
     */
    public static final String printConstraintMatrix(
            boolean constraintMatrix[][]) {
        // Each row prints as its index, then one 0/1 flag per column joined by ", ", ending in a
        // newline; a ragged matrix keeps each row's own length.
        String tmp = "Constraint Array: ";

        for (int cntr = 0; cntr < constraintMatrix.length; cntr++) {
            tmp += cntr + ": ";

            for (int cntr2 = 0; cntr2 < constraintMatrix[cntr].length; cntr2++) {
                if (constraintMatrix[cntr][cntr2]) {
                    tmp += "1";
                } else {
                    tmp += "0";
                }

                // The separator is skipped after the last column, so a row of three reads "1, 0,
                // 1".
                if (cntr2 < constraintMatrix[cntr].length - 1) {
                    tmp += ", ";
                }
            }

            tmp += "\n";
        }

        return tmp;
    }

    
    
    /**
     * Method to print a constraint Map as a hypothetical constraint
     * matrix.
     *
     * @param  constraintMap       The constraint map.
     * @param  numberOfVariables   The number of variables.
     * @return  A String with the constraint matrix.
     */
    public static final String printConstraintMatrix(Map constraintMap,
        int numberOfVariables) {
        String tmp = "Constraint Map: ";

        // Keys are read as 0 up to size()-1, so the map must hold exactly those Integer keys; a
        // missing key makes get return null and the cast call throws.
        for (int cntr = 0; cntr < constraintMap.size(); cntr++) {
            tmp += cntr + ": ";

            // A row marks the one or two variables the constraint joins; with variables 1 and 3
            // out of 4 the row is "0, 1, 0, 1".
            for (int cntr2 = 0; cntr2 < numberOfVariables; cntr2++) {
                if ((((ExtraConstraint) constraintMap.get(new Integer(cntr)))
                        .getVariable1() == cntr2) ||
                        (((ExtraConstraint) constraintMap.get(new Integer(cntr)))
                        .getVariable2() == cntr2)) {
                    tmp += "1";
                } else {
                    tmp += "0";
                }

                if (cntr2 < numberOfVariables - 1) {
                    tmp += ", ";
                }
            }

            tmp += "\n";
        }

        return tmp;
    }

    
    
    /**
     * Method to print an int array as a String.
     *
     * @param   array   A vector with values.
     * @return  A String with the array.
     */
    public static final String printIntArray(int array[]) {
        String tmp = "Int Array: ";

        // An empty array gives only the label, with no trailing separator.
        for (int i = 0; i < array.length; i++) {
            tmp += array[i];

            if (i < array.length - 1) {
                tmp += ", ";
            }
        }

        return tmp;
    }

    

    /**
     * Method to print a double array as a String.
     *
     * @param   array   A vector with values.
     * @return  A String with the array.
     */
    public static final String printDoubleArray(double array[]) {
        String tmp = "Double Array: ";

        for (int i = 0; i < array.length; i++) {
            tmp += array[i];

            if (i < array.length - 1) {
                tmp += ", ";
            }
        }

        return tmp;
    }

    
    
    /**
     * Method to print a List as a String.
     *
     * @param   list   The List to print.
     * @return  A String with the List.
     */
    public static final String printIntList(List list) {
        String out = "Int List: ";
        Iterator it = list.iterator();

        // Checking hasNext again after taking an element is what drops the separator after the
        // last one; each element must be an Integer or the cast throws.
        while (it.hasNext()) {
            out += ((Integer) it.next()).intValue();

            if (it.hasNext()) {
                out += ", ";
            }
        }

        return out;
    }

    
    
    /**
     * Method to print a Map<Integer, Integer> as a String.
     *
     * @param   map     The Map to print.
     * @return  A String with the Map.
     */
    public static final String printIntIntMap(Map map) {
        String tmpString = "IntInt Map: ";
        // Keys are copied to an array once so each can be printed with its value; the order is
        // whatever the map's key set gives, and keys must be Integers.
        Object[] keySet = map.keySet().toArray();

        for (int cntr = 0; cntr < keySet.length; cntr++) {
            tmpString += ((Integer) keySet[cntr]).intValue();
            tmpString += "(";
            tmpString += map.get(keySet[cntr]);
            tmpString += ")";

            if (cntr < keySet.length - 1) {
                tmpString += ", ";
            }
        }

        return tmpString;
    }

    
    
    /** 
     * Method that can be used to check if all population parent Ids 
     * exist.
     *
     * @param  population   The parent population.
     * @param  offspring    The offspring population.
     */
    public static final void checkIds(PopulationAbstract population, 
        PopulationAbstract offspring) {
        for (int cntr1 = 0; cntr1 < offspring.size(); cntr1++) {
            boolean hasParent = false;

            // The scan stops at the first match, so duplicate ids in the parent population do not
            // matter.
            for (int cntr2 = 0; !hasParent && cntr2 < population.size(); cntr2++) {
                if (offspring.get(cntr1).getParentId() == 
                        population.get(cntr2).getId()) {
                    hasParent = true;
                }
            }

            if (!hasParent) {
                log.severe("Found an orphan: " + offspring.get(cntr1)
                                                          .toString());
            }
        }
    }
}
