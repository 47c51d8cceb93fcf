/*
 * Blends two integer-array parents at positions where the first parent has constraint violations,
 * giving each chosen position new values drawn between the two parent values. Only the first
 * parent's violation counts are read.
 */
package normelix.ea.operator;

import java.util.Random;

import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.FitnessMidInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;

/**
 Crossover for the mid approach: variables with constraint violations get
 values picked between the values of both parents.
 <p>
 @see    OperatorTwoParentAbstract
 @see    FitnessMidInterface
 @see    ProblemCsp
*/
public class OperatorMidCrossover extends OperatorTwoParentAbstract
{
   public OperatorMidCrossover(ProblemCsp problem, Random random)
   {
      super(problem, random);
   }



   public void alter(IndividualAbstract individual1, IndividualAbstract individual2)
   {
      int dataSize = ((DataIntArrayInterface)individual1).sizeData();
      int cntr, d1, d2, p1, p2;

      // Compute total constraint-violations
      int totalConstraintViolations = 0;
      for(cntr = 0; cntr < dataSize; cntr++)
      {
         totalConstraintViolations += ((FitnessMidInterface)individual1).getConstraintViolations(cntr);
      }

      for(cntr = 0; cntr < dataSize; cntr++)
      {
         // The chance is 0.5 * (1 + 1/total): with 4 violations in total it is 0.625, and with a
         // single violation it is 1.
         if(((FitnessMidInterface)individual1).getConstraintViolations(cntr) != 0  &&
            random.nextDouble() < 0.5 * (1 + 1.0 / totalConstraintViolations))
         {

            // Random crossover between the two parent values
            p1 = ((DataIntArrayInterface)individual1).getDataInt(cntr);
            p2 = ((DataIntArrayInterface)individual2).getDataInt(cntr);

            // Ordering the values so that p1 <= p2 keeps both draws below inside the range.
            if(p1 > p2)
            {
               p1 = ((DataIntArrayInterface)individual2).getDataInt(cntr);
               p2 = ((DataIntArrayInterface)individual1).getDataInt(cntr);
            }

            // The truncated offset lies in 0..p2-p1-1. With p1 = 2 and p2 = 6, d1 falls in 2..5
            // and d2 in 3..6, and equal parents keep their value.
            d1 = p1 + (int)(random.nextDouble() * (p2 - p1));
            d2 = p2 - (int)(random.nextDouble() * (p2 - p1));

            ((DataIntArrayInterface)individual1).setDataInt(cntr, d1);
            ((DataIntArrayInterface)individual2).setDataInt(cntr, d2);
         }
      }

   }

}
