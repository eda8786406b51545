/*
 * Holds a single shared Tag, created once when the class loads.
 */
package sessions.datastore;

import common.Tag;

public abstract class SessionsConstants {
    public static final Tag defaultTag;

    static {
        defaultTag = new Tag(null, 4);
    }
}
