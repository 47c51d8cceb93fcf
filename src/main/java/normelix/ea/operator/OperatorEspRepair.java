package normelix.ea.operator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import normelix.ea.extra.ExtraConstraintArray;
import normelix.ea.extra.ExtraHeuristics;
import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;

/**
 * Repair operator that walks a random subset of the binary constraints in random order and, for
 * each one the individual violates, changes one of its two variables to a different value.
 */
public class OperatorEspRepair extends OperatorOneParentAbstract
{

   private double percentageChecked;


   // Method for choosing a variable to repair:
   // TRUE: random, FALSE: by heuristic
   private boolean chooseVariableRandom;

   // Method for choosing a value to repair with:
   // TRUE: random, FALSE: by heuristic
   private boolean chooseValueRandom;

   private ExtraConstraintArray constraintArray;

   private ExtraHeuristics heuristics;



   public OperatorEspRepair(ProblemCsp problem, Random random, double percentageChecked,
                            boolean chooseVariableRandom, boolean chooseValueRandom)
   {
      super(problem, random);
      this.percentageChecked = percentageChecked;
      this.chooseVariableRandom = chooseVariableRandom;
      this.chooseValueRandom = chooseValueRandom;

      heuristics = new ExtraHeuristics(problem, random);
      constraintArray = new ExtraConstraintArray(problem);
   }



   public void alter(IndividualAbstract individual)
   {
      int variable1, variable2, index, tmpVar, repairVar, repairVal;
      int conflictsVar1, conflictsVar2;

      // Number of constraints checked this call, rounded down: with 0.3 and 25 constraints, 7 are
      // checked; 0 checks none and 1 checks all.
      int numberOfChecked = (int) Math.floor(percentageChecked * constraintArray.size());
      List constraintList = new ArrayList();
      for(int number = 0; number < constraintArray.size(); number++)
      {
         constraintList.add(new Integer(number));
      }

      // Random indices are dropped until numberOfChecked remain; the shuffle after it sets the
      // order in which the kept ones are visited.
      int numberDeleted = constraintArray.size() - numberOfChecked;
      for(int cntr = 0; cntr < numberDeleted; cntr++)
      {
         constraintList.remove(random.nextInt(constraintList.size()));
      }

      Collections.shuffle(constraintList, random);

      // Repairs take effect at once, so a later constraint is tested against values already
      // changed by earlier repairs in this call.
      for(int constraint = 0; constraint < constraintList.size(); constraint++)
      {
         index = ((Integer) constraintList.get(constraint)).intValue();
         variable1 = constraintArray.getVariable1(index);
         variable2 = constraintArray.getVariable2(index);

         // Check if the constraint is violated.
         if(problem.isConflict(variable1, variable2, ((DataIntArrayInterface)individual).getDataInt(variable1),
                                               ((DataIntArrayInterface)individual).getDataInt(variable2)))
         {

            // Choose one of the violated variable to repair.
            if(chooseVariableRandom)
            {
               // Choose random variable
               if(random.nextInt(2) == 0) repairVar = variable1;
               else repairVar = variable2;
            }
            else
            {
               // Counts the other variables each endpoint conflicts with; the pair's own
               // constraint is left out because both share it.
               conflictsVar1 = 0;
               conflictsVar2 = 0;

               assert ((DataIntArrayInterface)individual).sizeData() ==
                      problem.getNumberOfVariables() : "Size of individual is not equal number of variables in the CSP!";
               // Variable with the most conflicts is repaired; ties are broken randomly.
               for(tmpVar = 0; tmpVar < problem.getNumberOfVariables(); tmpVar++)
               {
                  if(tmpVar != variable1  &&  tmpVar != variable2)
                  {
                     if(problem.isConflict(variable1, tmpVar, ((DataIntArrayInterface)individual).getDataInt(variable1),
                                                     ((DataIntArrayInterface)individual).getDataInt(tmpVar)))
                     {
                        conflictsVar1++;
                     }

                     if(problem.isConflict(variable2, tmpVar, ((DataIntArrayInterface)individual).getDataInt(variable2),
                                                     ((DataIntArrayInterface)individual).getDataInt(tmpVar)))
                     {
                        conflictsVar2++;
                     }
                  }
               }

               // The endpoint with more conflicts is repaired; on a tie either one is chosen with
               // equal chance.
               if(conflictsVar1 <= conflictsVar2 && !(conflictsVar1 == conflictsVar2 && random.nextInt(2) == 0)) repairVar = variable2;
               else repairVar = variable1;
            }

            // Then repair the violated variable. A domain of one value leaves no other value:
            // the heuristic then keeps the only one.
            if(chooseValueRandom && problem.getDomainSize(repairVar) > 1)
            {
               // Select a random value which is different from the original value.
               repairVal = random.nextInt(problem.getDomainSize(repairVar) - 1);
               // Draws from domainSize - 1 values and shifts up past the current value, so the new
               // value always differs: with domain 5 and current 2, draws 0..3 map to 0, 1, 3, 4.
               if(repairVal >= ((DataIntArrayInterface)individual).getDataInt(repairVar)) repairVal++;
            }
            else
            {
               repairVal = heuristics.getValueHeuristic(individual, repairVar);
            }

            // The heuristic branch must also return a value other than the current one for this
            // assertion to hold, but for a domain of one value.
            assert repairVal != ((DataIntArrayInterface)individual).getDataInt(repairVar) || problem.getDomainSize(repairVar) == 1 : "repairVal should always be different from the original value!";
            ((DataIntArrayInterface)individual).setDataInt(repairVar, repairVal);
         }
      }
   }

}
