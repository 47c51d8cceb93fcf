package normelix.ea.extra;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts how often each breakout occurs.
**/

public class ExtraBreakoutMap extends ExtraAbstract {

    private Map breakoutMap;

    /**
     *  Standard constructor.
    **/

    public ExtraBreakoutMap() {

        breakoutMap = new HashMap();
    }

    /**
     *  Is this ExtraBreakout already in this map?
    **/

    public boolean contains(ExtraBreakout breakout) {

        return breakoutMap.containsKey(breakout);
    }

    /**
     *  Get the Value for this breakout.
    **/

    public int get(ExtraBreakout breakout) {

        // Throws NullPointerException when the breakout is absent; call contains first.
        return ((Integer) breakoutMap.get(breakout)).intValue();
    }

    /**
     *  Increase the Value for this breakout.
    **/

    public void increase(ExtraBreakout breakout) {

        // Only valid for a breakout already added, since get has no default.
        breakoutMap.put(breakout, new Integer(get(breakout) + 1));
    }

    /**
     *  Add this breakout.
    **/

    public void add(ExtraBreakout breakout) {

        // Adding resets the count to 1 even if the breakout was present.
        breakoutMap.put(breakout, new Integer(1));
    }
}
