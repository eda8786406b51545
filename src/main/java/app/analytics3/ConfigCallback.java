/*
 * Adapts an SDK configuration request to a ResultCallback. On success the result is cast to
 * JSONObject, a warning-level line naming the outcome is logged through the analytics tracker, and
 * the delegate then receives the response. Failures are logged the same way, and the SDK error is
 * passed on unchanged.
 */
package app.analytics3;

import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;

import org.json.JSONObject;

import app.analytics3.AnalyticsTracker;

public class ConfigCallback implements AppManager.AppManagerCallback {
    public final ResultCallback delegate;

    public ConfigCallback(ResultCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Object result) {
        // A result of any other type throws ClassCastException here, before anything is logged or
        // forwarded.
        JSONObject response = (JSONObject) result;
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        StringBuilder builder = new StringBuilder();
        MediaCatalogManager catalogManager = OttApi.mediaCatalogManager;
        app.util.SharedHelpers.logAtLevel(builder, "w", " getConfigurationData > onSuccess", tracker);
        delegate.onSuccess(response);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        StringBuilder builder = new StringBuilder();
        MediaCatalogManager catalogManager = OttApi.mediaCatalogManager;
        app.util.SharedHelpers.logAtLevel(builder, "w", " getConfigurationData > onFailure", tracker);
                delegate.onFailure(error);
    }
}
