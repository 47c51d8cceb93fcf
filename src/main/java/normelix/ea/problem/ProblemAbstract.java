package normelix.ea.problem;

import java.io.Serializable;
import java.util.logging.Logger;

/**
 * This class is a framework for problem classes such as ProblemCsp.
 */
public abstract class ProblemAbstract implements Serializable {

	/**
	 * This will hold the problem that the algorithm will be trying to solve.
	 */
	Object problem;

	/**
	 * This will hold the Logger for the problem package.
	 */
	static Logger log = Logger.getLogger("normelix.ea.problem");
	
}
