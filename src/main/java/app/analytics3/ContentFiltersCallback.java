/*
 * Bridges the SDK's catalog callback for fetching content filters to ResultCallback. A failure is
 * logged at warning level with the request name, and its Error is forwarded unchanged. A success
 * is logged the same way, and the response is passed on as a raw List.
 */
package app.analytics3;

import app.analytics3.AnalyticsTracker;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Error;

import java.util.List;

public class ContentFiltersCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final ResultCallback target;

    public ContentFiltersCallback(ResultCallback target) {
        this.target = target;
    }

    @Override
    public void onFailure(Error errorResponse) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        StringBuilder builder = new StringBuilder();
        MediaCatalogManager mediaCatalogManager = OttApi.mediaCatalogManager;
        // Logs "w getContentFiltersWithImage > onFailure" through the tracker
        app.util.SharedHelpers.logAtLevel(builder, "w", " getContentFiltersWithImage > onFailure", tracker);
        target.onFailure(errorResponse);
    }

    @Override
    public void onSuccess(Object succesResponse) {
        // A response that is not a List throws ClassCastException here, before anything is logged;
        // null is cast without error.
        List filtersList = (List) succesResponse;
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        StringBuilder builder = new StringBuilder();
        MediaCatalogManager mediaCatalogManager = OttApi.mediaCatalogManager;
        app.util.SharedHelpers.logAtLevel(builder, "w", " getContentFiltersWithImage > onSuccess", tracker);
        target.onSuccess(filtersList);
    }
}
