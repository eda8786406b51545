// Stand-in for Firebase Performance's AndroidLogger (firebase-perf is not served): logcat output
// under the "FirebasePerformance" tag, switched on with setLogcatEnabled.
package com.google.firebase.perf.logging;

import android.util.Log;

public class AndroidLogger {

    private static volatile AndroidLogger instance;
    private boolean logcatEnabled;

    public static AndroidLogger getInstance() {
        if (instance == null) {
            synchronized (AndroidLogger.class) {
                if (instance == null) {
                    instance = new AndroidLogger();
                }
            }
        }
        return instance;
    }

    public void setLogcatEnabled(boolean enabled) {
        logcatEnabled = enabled;
    }

    public boolean isLogcatEnabled() {
        return logcatEnabled;
    }

    public void debug(String message) {
        if (logcatEnabled) {
            Log.d("FirebasePerformance", message);
        }
    }

    public void warn(String message) {
        if (logcatEnabled) {
            Log.w("FirebasePerformance", message);
        }
    }

    public void error(String message) {
        if (logcatEnabled) {
            Log.e("FirebasePerformance", message);
        }
    }
}
