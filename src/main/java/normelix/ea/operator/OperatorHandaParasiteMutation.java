package normelix.ea.operator;

import java.util.Random;

import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.problem.ProblemCsp;

/**
 This is the Mutation Operator of the Handa parasite approach.
 The operator consists of two parts:
 <ul>
 <li> Mutate values by a mutation rate
 <li> Change the value to -1 by the gaps rate
 </ul>
 <p>
 @see    OperatorOneParentAbstract
 @see    ProblemCsp
 @see    DataIntArrayInterface
*/
public class OperatorHandaParasiteMutation extends OperatorOneParentAbstract
{
   /**
    * Chance per position of being changed at all.
    */
   private double mutationRate;
   /**
    * Given a change, chance that the position becomes -1 instead of a new domain value.
    */
   private double asterixRate;


   public OperatorHandaParasiteMutation(ProblemCsp problem, Random random, double mutationRate, double asterixRate)
   {
      super(problem, random);
      this.mutationRate = mutationRate;
      this.asterixRate = asterixRate;
   }


   public void alter(IndividualAbstract individual)
   {
      int dataSize = ((DataIntArrayInterface)individual).sizeData();
      int rnd;

      for(int cntr = 0; cntr < dataSize; cntr++)
      {
         if(random.nextDouble() <= mutationRate)
         {
            if(random.nextDouble() <= asterixRate)
            {
               // Set individual.data[cntr] to -1
               ((DataIntArrayInterface)individual).setDataInt(cntr, -1);
            }
            else if(((DataIntArrayInterface)individual).getDataInt(cntr) == -1 || problem.getDomainSize(cntr) == 1)
            {
               // Every domain value differs from -1; a domain of one value keeps that value.
               ((DataIntArrayInterface)individual).setDataInt(cntr, random.nextInt(problem.getDomainSize(cntr)));
            }
            else
            {
               // Same skip trick as the repair operators: a draw below the current value is kept,
               // otherwise it is raised by one, so the result never equals the current value.
               rnd = random.nextInt(problem.getDomainSize(cntr) - 1);
               if(rnd < ((DataIntArrayInterface)individual).getDataInt(cntr))
                  ((DataIntArrayInterface)individual).setDataInt(cntr, rnd);
               else
                  ((DataIntArrayInterface)individual).setDataInt(cntr, rnd + 1);
            }
         }
      }
   }

}
