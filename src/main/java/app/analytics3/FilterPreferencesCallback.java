/*
 * Relays the result of a user filter preferences update to a ResultCallback, logging each outcome
 * first. Success expects an ActivatePackage payload, and failure passes the SDK error through
 * unchanged. An empty success goes only to AnalyticsTracker.logWarning, with the literal "w"
 * joined to the message to give "w updateUserFilterPreferences > onEmptySuccess".
 */
package app.analytics3;

import app.analytics3.AnalyticsTracker;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.user.ActivatePackage;

/**
 * Callback for user filter preference updates
 */
public class FilterPreferencesCallback implements UserManager.UserCallback {
    public final ResultCallback callback;
    
    public FilterPreferencesCallback(ResultCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        StringBuilder builder = new StringBuilder();
        app.util.SharedHelpers.logAtLevel(builder, "w", " updateUserFilterPreferences > onFailure", tracker);
        callback.onFailure(error);
    }
    
    @Override
    public void onSuccess(Object data) {
        // The cast runs before any logging, so a payload of another type throws ClassCastException
        // and the wrapped callback is never called.
        ActivatePackage activatePackage = (ActivatePackage) data;
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        StringBuilder builder = new StringBuilder();
        app.util.SharedHelpers.logAtLevel(builder, "w", " updateUserFilterPreferences > onSuccess", tracker);
        callback.onSuccess(activatePackage);
    }

    /** An empty success is only logged; the wrapped callback is not told. */
    @Override
    public void onEmptySuccess() {
        AnalyticsTracker.getInstance().logWarning("w" + " updateUserFilterPreferences > onEmptySuccess");
    }
}
