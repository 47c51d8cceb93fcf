package normelix.ea.problem;

import java.io.IOException;

import solbelix.csp.CspAbstract;
import solbelix.csp.CspArray;
import solbelix.exception.ArgumentOutOfBoundsException;
import solbelix.exception.CspFileNotInCollectionException;
import solbelix.exception.InvalidArgumentOrderException;
import solbelix.exception.NotACspFileException;

import normelix.NormeLix;
import normelix.statistics.StatisticsAbstract;

/**
 * This class wraps a <tt>CspArray</tt> object that represents
 * the problem that the algorithm will be trying to solve.
 */
public class ProblemCsp extends ProblemAbstract {

	private CspAbstract problem;
	
	private StatisticsAbstract statistics;
	
	/**
	 * This is the problem instantiation constructor; it loads the problem
	 * from a zipped collection.
	 */
	public ProblemCsp (String problemPath, String collectionPath, StatisticsAbstract statistics) {
		// Statistics must be set before anything else, because isConstraint and isConflict count
		// checks on it.
		this.statistics = statistics;
		this.problem = new CspArray();
		try {
			// A problem that cannot be loaded ends the whole process, as a bad variable index does.
			this.loadZipCollection(problemPath, collectionPath);
		} catch (IOException e) {
			NormeLix.log.severe("Caught IOException loading problem file: " + e);
			System.exit(-1);
		} catch (NotACspFileException e) {
			NormeLix.log.severe("Requested file is not a CSP file: " + e);
			System.exit(-1);
		} catch (CspFileNotInCollectionException e) {
			NormeLix.log.severe("Couldn't find requested CSP file in the collection: " + e);
			System.exit(-1);
		}
	}
	
	public void load(String filename) throws IOException, NotACspFileException {
		this.problem.load(filename);
	}
	
	public void loadZip(String filename) throws IOException, NotACspFileException {
		this.problem.loadZip(filename);
	}
	
	public void loadZipCollection(String filename, String collectionfilename) throws IOException, NotACspFileException, CspFileNotInCollectionException {
		this.problem.loadZipCollection(filename, collectionfilename);
	}
	
	public int getNumberOfVariables() {
		return this.problem.getNumberOfVariables();
	}
	
	public int getNumberOfConstraints() {
		return this.problem.getNumberOfConstraints();
	}
	
	public int getNumberOfConflicts() {
		return this.problem.getNumberOfConflicts();
	}
	
	public boolean isConstraint(int variable1, int variable2) {
		boolean aux = true;
		// Arguments are reordered so the lower-numbered variable comes first, avoiding
		// InvalidArgumentOrderException. The recursive call counts the check, so it is counted once.
		if (variable1 > variable2) {
			return this.isConstraint(variable2, variable1);
		} else {
			try {
				aux = this.problem.isConstraint(variable1, variable2);
			} catch (ArgumentOutOfBoundsException e) {
				e.printStackTrace(System.err);
				// A bad variable index ends the whole process instead of returning a value.
				System.exit(-1);
			} catch (InvalidArgumentOrderException e) {
				e.printStackTrace(System.err);
				System.exit(-1);
			}
		}
		this.statistics.addConstraintChecks(1);
		return aux;
	}
	
	public boolean isConflict(int variable1, int variable2, int value1, int value2) {
		boolean aux = true;
		if (variable1 > variable2) {
			// Values are swapped together with the variables so each value stays paired with its
			// own variable. As with isConstraint, the recursive call counts the check.
			return this.isConflict(variable2, variable1, value2, value1);
		} else {
			try {
				aux = this.problem.isConflict(variable1, variable2, value1, value2);
			} catch (ArgumentOutOfBoundsException e) {
				e.printStackTrace(System.err);
				System.exit(-1);
			} catch (InvalidArgumentOrderException e) {
				e.printStackTrace(System.err);
				System.exit(-1);
			}
		}
		// Every conflict test is counted, including tests that end in true.
		this.statistics.addConflictChecks(1);
		return aux;
	}
	
	public int getDomainSize(int variable) {
		int aux = 0;
		try {
			// An index out of range ends the process, so the default 0 is never returned to the
			// caller.
			aux = this.problem.getDomainSize(variable);
		} catch (ArgumentOutOfBoundsException e) {
			e.printStackTrace(System.err);
			System.exit(-1);
		}
		return aux;
	}
	
	public double getDensity() {
		return this.problem.getDensity();
	}
	
	public double getTightness() {
		return this.problem.getTightness();
	}
	
	public boolean isSolution(int[] solution) {
		return this.problem.isSolution(solution);
	}
	
}
