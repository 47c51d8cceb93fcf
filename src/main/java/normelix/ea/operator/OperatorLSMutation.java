package normelix.ea.operator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import normelix.ea.individual.DataListListInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;

/**
 Here is the list mutation.
 <p>
 @see    OperatorOneParentAbstract
 @see    DataListListInterface
 @see    ProblemCsp
*/
public class OperatorLSMutation extends OperatorOneParentAbstract
{
   /**
    * Chance per variable of adding one domain value that is not yet in its list.
    */
   private double addDomainValueRatio;

   /**
    * Chance per variable of removing one value from its list.
    */
   private double removeDomainValueRatio;


   public OperatorLSMutation(ProblemCsp problem, Random random, double addDomainValueRatio, double removeDomainValueRatio)
   {
      super(problem, random);
      this.addDomainValueRatio = addDomainValueRatio;
      this.removeDomainValueRatio = removeDomainValueRatio;
   }


   public void alter(IndividualAbstract individual)
   {
      int dataSize = ((DataListListInterface)individual).sizeData();
      List domainList;
      List tmpList;

      for(int cntr2 = 0; cntr2 < dataSize; cntr2++)
      {
         // Both the add and the remove can happen for the same variable in one call, add first.
         if(random.nextDouble() <= addDomainValueRatio)
         {
            // Add one random value from the corresponding domain to the list.
            domainList = ((DataListListInterface)individual).getDataList(cntr2);
            tmpList = new ArrayList();

            // Make temp list with all elements present which are not part of the domainList.
            for(int cntr3 = 0; cntr3 < problem.getDomainSize(cntr2); cntr3++)
            {
                if(!domainList.contains(new Integer(cntr3)))
                    tmpList.add(new Integer(cntr3));
            }


            // Add random value form tmpList.
            if(tmpList.size() > 0)
            {
               domainList.add(tmpList.get(random.nextInt(tmpList.size())));
               ((DataListListInterface)individual).setDataList(cntr2, domainList);
            }
         }

         if(random.nextDouble() <= removeDomainValueRatio)
         {
            // Remove one random value from the list, but only if there are other values still present.
            domainList = ((DataListListInterface)individual).getDataList(cntr2);

            // A list is never shrunk below one value, although it may already be empty.
            if(domainList.size() > 1)
            {
               domainList.remove(random.nextInt(domainList.size()));
               ((DataListListInterface)individual).setDataList(cntr2, domainList);
            }
         }
      }

   }
}
