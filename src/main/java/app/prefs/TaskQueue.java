/*
 * Holds the given executor and a listener map that starts as an empty ArrayMap. Both fields are
 * public and final.
 */
package app.prefs;

import java.util.Map;
import java.util.concurrent.Executor;

import androidx.collection.ArrayMap;

public class TaskQueue {
    public final Executor executor;
    public final Map listeners;

    public TaskQueue(Executor executor) {
        listeners = new ArrayMap();
        this.executor = executor;
    }

}
