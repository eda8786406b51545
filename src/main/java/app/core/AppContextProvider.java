package app.core;

import android.content.Context;

import com.evberen.ott.OttApplication;

/**
 * The application context for code that runs outside any screen (the performance preferences
 * store, messaging auto-init). getInstance throws IllegalStateException until the application
 * has been created.
 */
public final class AppContextProvider {
    private static AppContextProvider instance;

    public final Context context;

    private AppContextProvider(Context context) {
        this.context = context;
    }

    public static synchronized AppContextProvider getInstance() {
        if (instance == null) {
            Context context = OttApplication.appContext;
            if (context == null) {
                throw new IllegalStateException("The application is not created yet.");
            }
            instance = new AppContextProvider(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Whether data collection is on by default: the manifest's
     * "firebase_data_collection_default_enabled" meta-data, true when it is not set.
     */
    public boolean isDataCollectionEnabled() {
        try {
            android.content.pm.ApplicationInfo info = this.context.getPackageManager()
                    .getApplicationInfo(this.context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey("firebase_data_collection_default_enabled")) {
                return info.metaData.getBoolean("firebase_data_collection_default_enabled");
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // Our own package is always there.
        }
        return true;
    }

    /** The context stays valid for the life of the process. */
    public void ensureNotDeleted() {
        if (this.context == null) {
            throw new IllegalStateException("The application context is gone.");
        }
    }
}
