/*
 * Holds a constant ZERO set to 0 in a static initializer, which also requests a logger without
 * keeping it.
 */
package functional.text;

import java.util.logging.Logger;

public abstract class Defaults {

    public static final int ZERO;

    static {
        ZERO = 0;
        Logger.getLogger(Defaults.class.getName());
    }
}
