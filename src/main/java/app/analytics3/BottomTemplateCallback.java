/*
 * Adapts the catalog manager's bottom-template callback to a ResultCallback: each outcome logs a
 * warning through AnalyticsTracker and then hands the same object to the wrapped callback.
 */
package app.analytics3;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Error;

import app.analytics3.AnalyticsTracker;

public class BottomTemplateCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final ResultCallback callback;

    public BottomTemplateCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast runs before logging, so a response of another type throws ClassCastException
        // and the wrapped callback is not called.
        BottomTemplateInfo bottomTemplateInfo = (BottomTemplateInfo) response;
        AnalyticsTracker.getInstance().logWarning("w" + " getBottomTemplateInfo > onSuccess");
        callback.onSuccess(bottomTemplateInfo);
    }

    @Override
    public void onFailure(Error error) {
        AnalyticsTracker.getInstance().logWarning("w" + " getBottomTemplateInfo > onFailure");
        callback.onFailure(error);
    }
}
