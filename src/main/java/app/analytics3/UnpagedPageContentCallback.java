/*
 * Adapts the catalog manager's page-content callback to a ResultCallback: each outcome logs a
 * warning through AnalyticsTracker and then passes the ContentPage or the error on unchanged.
 */
package app.analytics3;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Error;

import app.analytics3.AnalyticsTracker;

public class UnpagedPageContentCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final ResultCallback callback;

    public UnpagedPageContentCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        // A response that is not a ContentPage throws ClassCastException here, before the warning
        // is logged.
        ContentPage contentPage = (ContentPage) response;
        AnalyticsTracker.getInstance().logWarning("w" + " getPageContent(targetPath,withCount,filters) > onSuccess");
        callback.onSuccess(contentPage);
    }

    @Override
    public void onFailure(Error error) {
        AnalyticsTracker.getInstance().logWarning("w" + " getPageContent(targetPath,withCount,filters) > onFailure");
        callback.onFailure(error);
    }
}
