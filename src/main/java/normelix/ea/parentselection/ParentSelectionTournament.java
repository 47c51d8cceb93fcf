package normelix.ea.parentselection;

import java.util.Random;

import normelix.ea.individual.FitnessMidInterface;
import normelix.ea.individual.IndividualAbstract;
import normelix.ea.objectivefunction.ObjectiveFunctionAbstract;
import normelix.ea.population.PopulationAbstract;
import normelix.ea.problem.ProblemCsp;

/**
 * Tournament selection in EvoTCSP.
 * <p>
 * A tournament group is created by a number of random selections.
 *
 */
public class ParentSelectionTournament extends ParentSelectionAbstract {

	private int tournamentSize;

	/**
	 * Constructor.
	 *
	 * @param problem
	 *            The problem
	 * @param random
	 *            The random number generator
	 * @param objectiveFunction
	 *            The objective function
	 * @param tournamentSize
	 *            The tournament selection size
	 */
	public ParentSelectionTournament(ProblemCsp problem, Random random, ObjectiveFunctionAbstract objectiveFunction,
			int tournamentSize) {

		super(problem, random, objectiveFunction);

		this.tournamentSize = tournamentSize;

	}

	/**
	 * Selects, with replacement, a number of parents from the population.
	 *
	 * @param pop
	 *            The population
	 * @param offspring
	 *            The offspring
	 * @param selectionSize
	 *            The selection size
	 */
	public void select(PopulationAbstract pop, PopulationAbstract offspring, int selectionSize) {

		int winner;

		for (int cntr = 0; cntr < selectionSize; cntr++) {

			winner = 0;

			// First choice
			int challanger1 = random.nextInt(pop.size());

			for (int cntr2 = 0; cntr2 < tournamentSize; cntr2++) {

				int challanger2 = random.nextInt(pop.size() - 1);

				// Avoid comparing an individual with itself
				if (challanger2 >= challanger1) {
					// Shifting every index from challanger1 on by one draws challanger2 evenly
					// from the other individuals and keeps it within bounds.
					challanger2++;
				}

				// The comparator must return exactly -1 for challanger1 to win; any other negative
				// value or a tie gives challanger2. The winner of each round meets the next
				// challanger, so the best of the tournament wins.
				if (objectiveFunction.getComparator().compare(pop.get(challanger1), pop.get(challanger2)) == -1) {
					winner = challanger1;
				} else {
					winner = challanger2;
				}
				challanger1 = winner;

			}

			// Copy the tournament winner to the offspring
			IndividualAbstract ind = (IndividualAbstract) pop.get(winner).clone();

			if (ind instanceof FitnessMidInterface) {
				((FitnessMidInterface) ind).setParentFitness(((FitnessMidInterface) pop.get(winner)).getFitnessInt());
			}

			offspring.add(ind);

		}

		assert offspring.size() == selectionSize : "Number of offspring not the same as the selection size.";

	}

}
