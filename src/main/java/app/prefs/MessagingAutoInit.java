/*
 * Decides whether messaging auto-init is on, using a stored preference first, then a manifest
 * meta-data flag, then messaging.a.isDataCollectionEnabled(). The stored and manifest values are
 * read once under the object lock. If neither source exists, a listener is registered for
 * AutoInitEvent. Both public methods are synchronized, so the initialized flag and the cached
 * value change together.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.firebase.messaging.FirebaseMessaging;

import components.SubscriberRegistry;
import app.core.AppContextProvider;
import core.AutoInitEvent;
import events.Registrar;

public class MessagingAutoInit {
    public final FirebaseMessaging messaging;
    public final Registrar registrar;
    /**
     * Null means neither source set a value, and isAutoInitEnabled then falls through to the live
     * data-collection check on every call.
     */
    public Boolean autoInitEnabled;
    public boolean initialized;

    public MessagingAutoInit(FirebaseMessaging messaging, Registrar registrar) {
        this.messaging = messaging;
        this.registrar = registrar;
    }

    public synchronized void ensureInitialized() {
        if (initialized) {
            return;
        }
        autoInitEnabled = readAutoInitFromPrefs();
        // The registrar must be a SubscriberRegistry or the cast throws. The listener is
        // registered with that registry's callbackExecutor.
        if (autoInitEnabled == null) {
            AutoInitListener autoInitListener = new AutoInitListener(this);
            ((SubscriberRegistry) registrar).register(AutoInitEvent.class, ((SubscriberRegistry) registrar).callbackExecutor, autoInitListener);
        }
        initialized = true;
    }

    public synchronized boolean isAutoInitEnabled() {
        ensureInitialized();
        if (autoInitEnabled != null) {
            return autoInitEnabled;
        }
        return messaging.a.isDataCollectionEnabled();
    }

    public final Boolean readAutoInitFromPrefs() {
        AppContextProvider app = messaging.a;
        app.ensureNotDeleted();
        Context context = app.context;
        SharedPreferences prefs = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        // The default false is never returned, because the key's presence is checked first.
        if (prefs.contains("auto_init")) {
            return prefs.getBoolean("auto_init", false);
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // Example: with no "auto_init" key and manifest meta-data set to true, the result
                // is true and no listener is registered. A missing package or a missing key gives
                // null.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null
                        && applicationInfo.metaData != null
                        && applicationInfo.metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                    return applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled");
                }
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
