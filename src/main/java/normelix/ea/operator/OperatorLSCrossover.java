/*
 * Crosses two individuals whose data hold a list of domain values per variable, splitting each
 * variable's pooled parent values between two new lists that replace the parents' lists. Only
 * variables up to the shorter individual's size are handled, and later ones stay untouched.
 */
package normelix.ea.operator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import normelix.ea.individual.DataListListInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;

/**
 Here is the list crossover.
 <p>
 @see    OperatorTwoParentAbstract
 @see    DataListListInterface
 @see    ProblemCsp
*/
public class OperatorLSCrossover extends OperatorTwoParentAbstract
{
   public OperatorLSCrossover(ProblemCsp problem, Random random)
   {
      super(problem, random);
   }



   /**
    Here is the list crossover, producing two offspring lists per variable.
   */
   public void alter(IndividualAbstract individual1, IndividualAbstract individual2)
   {
      List tmpList1, tmpList2, finalList1, finalList2;
      int tmpDomainValue;
      int tmpCntr1, tmpCntr2;

      for(int cntr2 = 0; cntr2 < ((DataListListInterface)individual1).sizeData() && cntr2 < ((DataListListInterface)individual2).sizeData(); cntr2++)
      {
         tmpList1 = ((DataListListInterface)individual1).getDataList(cntr2);
         tmpList2 = ((DataListListInterface)individual2).getDataList(cntr2);
         finalList1 = new ArrayList();
         finalList2 = new ArrayList();

         tmpCntr1 = 0;
         tmpCntr2 = 0;

         // The first parent's list is drained fully before the second is read, because list 2 is
         // only used once list 1 is exhausted.
         while(tmpCntr1 < tmpList1.size() || tmpCntr2 < tmpList2.size())
         {
            if(tmpCntr1 < tmpList1.size())
            {
               tmpDomainValue = ((Integer)tmpList1.get(tmpCntr1)).intValue();
               tmpCntr1++;
            }
            else
            {
               tmpDomainValue = ((Integer)tmpList2.get(tmpCntr2)).intValue();
               tmpCntr2++;
            }

            // A value already placed on one side goes to the other side, so a value held by both
            // parents lands once in each offspring. With [0,2] and [2,3], if the first 2 goes to
            // finalList2, the second 2 goes to finalList1. New values pick a side by coin flip, so
            // an offspring list can end up empty.
            if(finalList1.contains(new Integer(tmpDomainValue)))
            {
               finalList2.add(new Integer(tmpDomainValue));
            }
            else if(finalList2.contains(new Integer(tmpDomainValue)))
            {
               finalList1.add(new Integer(tmpDomainValue));
            }
            else
            {
               if(random.nextInt(2) == 0) finalList1.add(new Integer(tmpDomainValue));
               else finalList2.add(new Integer(tmpDomainValue));
            }
         }

         // Place final lists back into the individuals
         ((DataListListInterface)individual1).setDataList(cntr2, finalList1);
         ((DataListListInterface)individual2).setDataList(cntr2, finalList2);

      }
   }

}
