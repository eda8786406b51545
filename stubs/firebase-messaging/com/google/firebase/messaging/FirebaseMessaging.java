// Stand-in for Firebase Messaging's com.google.firebase.messaging.FirebaseMessaging (firebase-messaging
// is not served): only what the tree reads, the app this messaging instance belongs to (a, shrunk
// name of its FirebaseApp, which the tree knows as app.core.AppContextProvider). No token is fetched
// and no message is received.
package com.google.firebase.messaging;

import app.core.AppContextProvider;

public class FirebaseMessaging {
    public final AppContextProvider a;

    public FirebaseMessaging(AppContextProvider app) {
        this.a = app;
    }

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(AppContextProvider.getInstance());
    }
}
