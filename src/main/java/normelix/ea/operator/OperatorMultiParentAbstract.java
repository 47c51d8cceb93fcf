package normelix.ea.operator;

import java.util.Random;

import normelix.ea.population.PopulationAbstract;
import normelix.ea.population.PopulationList;
import normelix.ea.problem.ProblemCsp;

/**
 This is the abstract class for all operators which considers N individuals. N can be chosen
 by the user, but must be at least 1.
 <p>
 @see    OperatorAbstract
 @see    PopulationAbstract
 @see    ProblemCsp
*/
public abstract class OperatorMultiParentAbstract extends OperatorAbstract
{
   /**
    * Size of each group passed to alter; a value below 1 makes change() loop without end.
    */
   protected int numberOfParents;


   /**
    The constructor.
    <p>
    The following parameters are used:<br>
    @param    problem          The information about the problem.
    @param    random           Object to generate random numbers with.
    @param    numberOfParents  Number of individuals are need for this operator.
   */
   public OperatorMultiParentAbstract(ProblemCsp problem, Random random, int numberOfParents)
   {
      super(problem, random);
      this.numberOfParents = numberOfParents;
   }


   /**
    Change the population.
   */
   public void change(PopulationAbstract offspring)
   {
      // Parent population for every call of alter()
      PopulationAbstract parents;

      // Splits the offspring into groups of numberOfParents in list order; the leftover members at
      // the end are never altered: 10 offspring with groups of 3 give three groups, and the last
      // one is untouched.
      for(int cntr = 0; cntr + (numberOfParents - 1) < offspring.size(); cntr += numberOfParents)
      {
         parents = new PopulationList();
         for(int cntr2 = 0; cntr2 < numberOfParents; cntr2++)
         {
            parents.add(offspring.get(cntr + cntr2));
         }
         alter(parents);
      }
   }


   /**
    Each operator must implement this alter method.
   */
   public abstract void alter(PopulationAbstract population);
}
