// Stand-in for Firebase Performance's FirebasePerfUrlConnection (firebase-perf is not served): the
// Perf plugin's wrapper for URL.openConnection(). Without the Perf backend the connection is
// returned as it is.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
