/*
 * Greedily repairs an integer-array individual by visiting every position that does not hold -1
 * once, in shuffled order, and giving it a domain value with the fewest conflicts against the
 * other such positions, with ties broken at random. New values are written back at once, so later
 * positions are scored against earlier repaired ones. Positions holding -1 are never changed or
 * counted.
 */
package normelix.ea.operator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;

/**
 This is the repair operator of the Handa parasite approach.
 <p>
 @see    OperatorOneParentAbstract
 @see    ProblemCsp
 @see    DataIntArrayInterface
*/
public class OperatorHandaParasiteRepair extends OperatorOneParentAbstract
{
   public OperatorHandaParasiteRepair(ProblemCsp problem, Random random)
   {
      super(problem, random);
   }


   public void alter(IndividualAbstract individual)
   {
      int dataSize = ((DataIntArrayInterface)individual).sizeData();
      // Only positions holding a value take part, and only they act as conflict partners below.
      List order = new ArrayList();

      for(int position = 0; position < dataSize; position++)
      {
         if(((DataIntArrayInterface)individual).getDataInt(position) != -1)
         {
            order.add(new Integer(position));
         }
      }

      Collections.shuffle(order, random);

      int index1, index2, best;

      for(int position1 = 0; position1 < order.size(); position1++)
      {
         index1 = ((Integer)order.get(position1)).intValue();
         // Conflict count per candidate value of index1, set to zero for each value
         // 0..domainSize-1.
         Map heuristic = new HashMap();

         for(int val = 0; val < problem.getDomainSize(index1); val++)
         {
            heuristic.put(new Integer(val), new Integer(0));
         }

         for(int position2 = 0; position2 < order.size(); position2++)
         {
            index2 = ((Integer)order.get(position2)).intValue();

            if(index1 != index2)
            {
               for(int val = 0; val < problem.getDomainSize(index1); val++)
               {
                  // Scores val against the partner's current value, which may already have been
                  // rewritten earlier in this loop.
                  if(problem.isConflict(index1, index2, val, ((DataIntArrayInterface)individual).getDataInt(index2)))
                  {
                     heuristic.put(new Integer(val), new Integer(((Integer)heuristic.get(new Integer(val))).intValue() + 1));
                  }
               }
            }
         }

         best = ((Integer)Collections.min(heuristic.values())).intValue();

         // Remove all entries without the best number of conflicts.
         Iterator it2 = heuristic.values().iterator();
         // Removing through the values view drops the whole map entry. With domain 3 and counts
         // {0:2, 1:0, 2:0}, best is 0, so keys 1 and 2 stay and one of them is drawn, which may
         // keep the current value.
         while(it2.hasNext())
         {
            if(((Integer)it2.next()).intValue() != best)
            {
               it2.remove();
            }
         }

         Object[] keyArray = heuristic.keySet().toArray();
         ((DataIntArrayInterface)individual).setDataInt(index1, ((Integer)keyArray[random.nextInt(keyArray.length)]));
      }
   }

}
