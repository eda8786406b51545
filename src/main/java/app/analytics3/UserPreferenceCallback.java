/*
 * Adapts the SDK's user preference update result to a ResultCallback. It writes a warning-level
 * log line through the analytics tracker on success and on failure, then hands the string result
 * or the SDK error to the delegate.
 */
package app.analytics3;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.User.UserManager;

import app.analytics3.AnalyticsTracker;

public class UserPreferenceCallback implements UserManager.UserCallback {
    public final ResultCallback delegate;

    public UserPreferenceCallback(ResultCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Object result) {
        // A non-String success payload throws ClassCastException here, so neither the log line nor
        // the delegate call happens.
        String res = (String) result;
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        StringBuilder builder = new StringBuilder();
        MediaCatalogManager catalogManager = OttApi.mediaCatalogManager;
        app.util.SharedHelpers.logAtLevel(builder, "w", " updateUserPreference > onSuccess", tracker);

        delegate.onSuccess(res);
    }
    @Override
    public void onEmptySuccess() {
        // An empty success is only logged; the delegate's onSuccess is not called from here.
        AnalyticsTracker.getInstance().logWarning("w" + " updateUserPreference > onEmptySuccess");
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        StringBuilder builder = new StringBuilder();
        MediaCatalogManager catalogManager = OttApi.mediaCatalogManager;
        // The log call comes first, so the failure is recorded even if the delegate's onFailure
        // throws.
        app.util.SharedHelpers.logAtLevel(builder, "w", " updateUserPreference > onFailure", tracker);
               delegate.onFailure(error);
    }
}
