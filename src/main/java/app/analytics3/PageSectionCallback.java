/*
 * Adapts the catalog manager's page-section callback to a ResultCallback: each outcome logs a
 * warning through AnalyticsTracker and then passes the raw section list or the error through
 * unchanged.
 */
package app.analytics3;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Error;

import java.util.List;

import app.analytics3.AnalyticsTracker;

public class PageSectionCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final ResultCallback callback;

    public PageSectionCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        List sectionList = (List) response;
        AnalyticsTracker.getInstance().logWarning("w" + " getPageSectionContent > onSuccess");
        callback.onSuccess(sectionList);
    }

    @Override
    public void onFailure(Error error) {
        AnalyticsTracker.getInstance().logWarning("w" + " getPageSectionContent > onFailure");
        callback.onFailure(error);
    }
}
