// Stand-in for Firebase Performance's RemoteConfigManager (firebase-perf is not served): remembers the
// outcome of the last remote-config fetch. There is no Firebase Remote Config here, so values stay
// at their defaults. a and b are the two task-outcome hooks the app's listener calls.
package com.google.firebase.perf.config;

import com.google.firebase.perf.logging.AndroidLogger;

public class RemoteConfigManager {

    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();
    private Boolean lastActivated;
    private Exception lastFailure;

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    /** The fetch succeeded; activated tells whether new values were taken. */
    public static void a(RemoteConfigManager manager, Boolean activated) {
        manager.lastActivated = activated;
        manager.lastFailure = null;
    }

    /** The fetch failed. */
    public static void b(RemoteConfigManager manager, Exception failure) {
        manager.lastFailure = failure;
        AndroidLogger.getInstance().warn("Call to Remote Config failed: " + failure);
    }

    public Boolean getLastActivated() {
        return lastActivated;
    }

    public Exception getLastFailure() {
        return lastFailure;
    }
}
