package normelix.ea.operator;

import java.util.Random;

import normelix.ea.extra.ExtraMidFamily;
import normelix.ea.individual.DataIntArrayInterface;
import normelix.ea.individual.FitnessMidInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.objectivefunction.ObjectiveFunctionAbstract;
import normelix.ea.objectivefunction.ObjectiveFunctionIntListMid;
import normelix.ea.problem.ProblemCsp;

/**
 Mutation for the mid approach: the pivot variable gets a new value from its family.
 <p>
 @see    OperatorOneParentAbstract
 @see    ProblemCsp
*/
public class OperatorMidMutation extends OperatorOneParentAbstract
{
   private ExtraMidFamily family;
   private ObjectiveFunctionAbstract objectiveFunction;


   public OperatorMidMutation(ProblemCsp problem, Random random, ExtraMidFamily family, ObjectiveFunctionAbstract objectiveFunction)
   {
      super(problem, random);
      this.family = family;
      this.objectiveFunction = objectiveFunction;
   }


   /**
    * Gives the pivot variable the next value from the individual's family.
    */
   public void alter(IndividualAbstract individual)
   {
      int newValue = family.getValue(((FitnessMidInterface)individual).getFamily());

      // If -1 then repair the individual: Choose new pivot and family.
      if(newValue == -1)
      {
         ((FitnessMidInterface)individual).setFamily(family.getNewFamily());

         ((ObjectiveFunctionIntListMid)objectiveFunction).chooseNewPivot(individual);

         // A fresh family is assumed to yield a value; if it also gives -1, then -1 is written to
         // the pivot.
         newValue = family.getValue(((FitnessMidInterface)individual).getFamily());
      }

      // Set the new value to the pivot.
      ((DataIntArrayInterface)individual).setDataInt(((FitnessMidInterface)individual).getPivot(), newValue);
   }
}
