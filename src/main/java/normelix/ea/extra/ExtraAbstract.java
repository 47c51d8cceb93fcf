package normelix.ea.extra;

import java.io.Serializable;
import java.util.logging.Logger;

/**
 *  Abstract base class for extra classes.
**/

public abstract class ExtraAbstract implements Serializable {

    /**
     * Shared logger for all extra helper classes.
     */
    static Logger log = Logger.getLogger("normelix.ea.extra");
}
