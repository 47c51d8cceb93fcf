/*
 * Repairs an individual whose data hold per-variable value lists by building a conflict-free
 * partial assignment in an int array, where -1 means unassigned. alter runs fixed phases over one
 * index list that is reshuffled before each phase. Extract keeps a consistent value the variable
 * already lists, and extend tries whole domains for unassigned variables. arcConsistency unassigns
 * values that leave some unassigned variable nothing usable, deleteExtras may unassign one more,
 * and a final extend refills. Assigned variables get a one-value list, and variables unassigned by
 * the later phases get an empty list.
 */
package normelix.ea.operator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import normelix.ea.individual.DataListListInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;

/**
 Here is the list repair method. There are four phases in the repair method:<br>
 1) Extract<br>
 2) Extend<br>
 3) Arc-Consistency<br>
 4) Delete Extras<br>
 <p>
 @see    OperatorOneParentAbstract
 @see    DataListListInterface
 @see    ProblemCsp
*/
public class OperatorLSRepair extends OperatorOneParentAbstract
{
   /**
    * Probability per alter call of running deleteExtras. Since nextDouble is below 1, a ratio of 0
    * never runs it and a ratio of 1 always does.
    */
   private double deleteRatio;


   public OperatorLSRepair(ProblemCsp problem, Random random, double deleteRatio)
   {
      super(problem, random);
      this.deleteRatio = deleteRatio;
   }


   public void alter(IndividualAbstract individual)
   {
      // Setup random permutation
      List indices =  setupPermutation(((DataListListInterface)individual).sizeData());

      int[] partialSolution = new int[((DataListListInterface)individual).sizeData()];
      // -1 marks a variable without a value, and every phase reads and writes this shared array.
      Arrays.fill(partialSolution, -1);

      extract(individual, redoPermutation(indices), partialSolution);

      extend(individual, redoPermutation(indices), partialSolution);

      arcConsistency(individual, redoPermutation(indices), partialSolution);

      // Unassigning a highly conflicting variable here gives the following extend a chance to
      // place other values.
      if(random.nextDouble() < deleteRatio) deleteExtras(individual, redoPermutation(indices), partialSolution);

      extend(individual, redoPermutation(indices), partialSolution);
   }



   // ------- Utility Methods ---------------------------------------------------------


   /**
    Setup a list containing the elements 0 till size - 1.
   */
   private List setupPermutation(int size)
   {
      List tmpList = new ArrayList(size);
      for(int cntr = 0; cntr < size; cntr++)
      {
         tmpList.add(new Integer(cntr));
      }
      return tmpList;
   }


   /**
    * Shuffles in place and returns the same object, so each phase reorders the one list made by
    * setupPermutation.
    */
   private List redoPermutation(List list)
   {
      Collections.shuffle(list, random);
      return list;
   }


   /**
    * Produces text such as List: (3, 0, 1).
    */
   private String printPermutation(List list)
   {
      String tmpString;

      tmpString = "List: (";

      for(int cntr = 0; cntr < list.size(); cntr++)
      {
         tmpString += (((Integer)list.get(cntr)).intValue());
         if(cntr < list.size() - 1) tmpString += ", ";
      }

      tmpString += ")";

      return tmpString;
   }


   private String printPartialSolution(int[] partialSolution)
   {
      String tmpString;

      tmpString = "Partial Solution: (";

      for(int cntr = 0; cntr < partialSolution.length; cntr++)
      {
         tmpString += partialSolution[cntr];
         if(cntr < partialSolution.length - 1) tmpString += ", ";
      }

      tmpString += ")";

      return tmpString;
   }


   /**
    Get the element at the given position from the list.
   */
   private int getIndex(int position, List indices)
   {
      return ((Integer)indices.get(position)).intValue();
   }


   /**
    Make a true deep copy of the list.
   */
   private List deepCopyList(List list)
   {
      List tmpList = new ArrayList();

      for(int cntr = 0; cntr < list.size(); cntr++)
      {
         tmpList.add(new Integer(((Integer)list.get(cntr)).intValue()));
      }

      return tmpList;
   }


   /**
    Remove a random value from this list.
   */
   private int removeRandomValueFromList(List list)
   {
      // The list must be non-empty, otherwise Random.nextInt throws IllegalArgumentException.
      return ((Integer)list.remove(random.nextInt(list.size()))).intValue();
   }


   /**
    Get a new domain list for variable variable.
   */
   private List getFreshDomainList(int variable)
   {
      List tmpList = new ArrayList();
      for(int cntr = 0; cntr < problem.getDomainSize(variable); cntr++)
      {
         tmpList.add(new Integer(cntr));
      }
      return tmpList;
   }


   private List getAtomList(int value)
   {
      List tmpList = new ArrayList();
      tmpList.add(new Integer(value));
      return tmpList;
   }


   /**
    * True when value1 for variable1 conflicts with no variable that already has a value in
    * partialSolution.
    */
   private boolean checkToPartialSolution(int variable1, int value1, int sizeData, int[] partialSolution)
   {
      for(int variable2 = 0; variable2 < sizeData; variable2++)
      {
         if(variable1 != variable2  &&  partialSolution[variable2] != -1  && problem.isConflict(variable1, variable2, value1, partialSolution[variable2]))
         {
            return false;
         }
      }
      return true;
   }


   /**
    * Tries each value of the list once, in random order, removing it from the list as it is tried.
    * The first value consistent with partialSolution is assigned, and the variable's data become a
    * one-value list. If none fits, the variable stays -1 and its data are not set.
    */
   private void checkAllValuesRandom(List values, int variable1, IndividualAbstract ind, int[] partialSolution)
   {
      int size = values.size();
      int rndValue1;
      for(int val1 = 0; val1 < size; val1++)
      {
         rndValue1 = removeRandomValueFromList(values);
         if(checkToPartialSolution(variable1, rndValue1, ((DataListListInterface)ind).sizeData(), partialSolution))
         {
            partialSolution[variable1] = rndValue1;
            ((DataListListInterface)ind).setDataList(variable1, getAtomList(rndValue1));
            return;
         }
      }
   }


   /**
    * True when index1's assigned value conflicts with every value of variable2's domain, leaving
    * variable2 nothing usable. An empty domain also yields true.
    */
   private boolean checkIfConflictsWithAllValues(int index1, int variable2, int[] partialSolution)
   {
      for(int val2 = 0; val2 < problem.getDomainSize(variable2); val2++)
      {
         if(!problem.isConflict(index1, variable2, partialSolution[index1], val2))
         {
            return false;
         }
      }
      return true;
   }



   // ------- Phases of the repair method --------------------------------------------


   private void extract(IndividualAbstract ind, List indices, int[] partialSolution)
   {
      int index1;
      List domainValues;

      // ------ Extract
      for(int position1 = 0; position1 < ((DataListListInterface)ind).sizeData(); position1++)
      {
         // Passing the variable's current list limits the candidates to values this individual
         // already holds.
         index1 = getIndex(position1, indices);
         domainValues = ((DataListListInterface)ind).getDataList(index1);

         checkAllValuesRandom(domainValues, index1, ind, partialSolution);
      }
   }



   private void extend(IndividualAbstract ind, List indices, int[] partialSolution)
   {
      int index1;
      List domainValues;

      IndividualAbstract oldInd = (IndividualAbstract)ind.clone();

      // ------ Extend
      for(int position1 = 0; position1 < ((DataListListInterface)ind).sizeData(); position1++)
      {
         index1 = getIndex(position1, indices);

         // Only unassigned variables are retried, this time against the full domain
         // 0..domainSize-1.
         if(partialSolution[index1] == -1)
         {
            domainValues = getFreshDomainList(index1);
            checkAllValuesRandom(domainValues, index1, ind, partialSolution);
         }
      }
   }



   private void arcConsistency(IndividualAbstract ind, List indices, int[] partialSolution)
   {
      int index1;

      // Arc-Consistency
      for(int position1 = 0; position1 < ((DataListListInterface)ind).sizeData(); position1++)
      {
         index1 = getIndex(position1, indices);

         if(partialSolution[index1] != -1)
         {
            for(int position2 = 0; position2 < ((DataListListInterface)ind).sizeData(); position2++)
            {
               // position2 is used directly, not through indices. A variable unassigned earlier in
               // this loop also counts as unassigned here.
               if(partialSolution[position2] == -1)
               {
                  if(checkIfConflictsWithAllValues(index1, position2, partialSolution))
                  {
                     // Freeing index1 gives position2 room for a value. The break follows because
                     // index1 has no value left to test.
                     partialSolution[index1] = -1;
                     ((DataListListInterface)ind).setDataList(index1, new ArrayList());
                     break;
                  }
               }
            }
         }
      }
   }



   /**
    * Scores each assigned variable by the number of (unassigned variable, value) pairs its value
    * conflicts with, then unassigns one variable with the top score, with ties broken at random.
    */
   private void deleteExtras(IndividualAbstract ind, List indices, int[] partialSolution)
   {
      int index1;
      int value;

      // ============================== DELETE EXTRAS ================================
      Map heuristic = new HashMap();
      Iterator it;

      for(int variable = 0; variable < ((DataListListInterface)ind).sizeData(); variable++)
      {
         heuristic.put(new Integer(variable), new Integer(0));
      }

      for(int position1 = 0; position1 < ((DataListListInterface)ind).sizeData(); position1++)
      {
         index1 = getIndex(position1, indices);

         if(partialSolution[index1] != -1)
         {
            for(int position2 = 0; position2 < ((DataListListInterface)ind).sizeData(); position2++)
            {
               if(index1 != position2  &&  partialSolution[position2] == -1)
               {
                  for(value = 0; value < problem.getDomainSize(position2); value++)
                  {
                     if(problem.isConflict(index1, position2, partialSolution[index1], value))
                     {
                        heuristic.put(new Integer(index1), new Integer(((Integer)heuristic.get(new Integer(index1))).intValue() + 1));
                     }
                  }
               }
            }
         }
      }

      // If every score is 0, for example when all variables are assigned, all keys stay, so any
      // variable can be picked, even one already unassigned.
      int best = ((Integer)Collections.max(heuristic.values())).intValue();

      // Remove all entries with less than the best number of conflicts.
      it = heuristic.values().iterator();
      while(it.hasNext())
      {
         if(((Integer)it.next()).intValue() != best)
         {
            it.remove();
         }
      }

      Object[] keyArray = heuristic.keySet().toArray();
      int rndVariable =  ((Integer)keyArray[random.nextInt(keyArray.length)]).intValue();

      partialSolution[rndVariable] = -1;
      ((DataListListInterface)ind).setDataList(rndVariable , new ArrayList());
   }

}
