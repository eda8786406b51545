/*
 * Relays a media catalog page request to a ResultCallback. Failure and success are each passed to
 * SharedHelpers.logAtLevel with a message naming the getPageContent call, then forwarded to the
 * wrapped callback, and a successful payload must be a ContentPage.
 */
package app.analytics3;

import android.util.Log;

import app.analytics3.AnalyticsTracker;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;

/**
 * Callback for page content retrieval
 */
public class PageContentCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final ResultCallback callback;
    
    public PageContentCallback(ResultCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        StringBuilder builder = new StringBuilder();
        app.util.SharedHelpers.logAtLevel(builder, "w",
                " getPageContent(targetPath,sectionCount,contentCount) > onFailure", tracker);
        callback.onFailure(error);
    }
    
    @Override
    public void onSuccess(Object data) {
        // The cast is the first step, so a payload that is not a ContentPage throws
        // ClassCastException before any logging or forwarding happens.
        ContentPage contentPage = (ContentPage) data;
        Log.e("DELAY_DEBUG", "onSuccess 142");
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        StringBuilder builder = new StringBuilder();
        app.util.SharedHelpers.logAtLevel(builder, "w",
                " getPageContent(targetPath,sectionCount,contentCount) > onSuccess", tracker);
        callback.onSuccess(contentPage);
    }
}
