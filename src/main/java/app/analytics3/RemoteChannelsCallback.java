/*
 * Bridges the SDK's app-manager callback for the remote channels request to ResultCallback. Each
 * outcome is logged at warning level with the request name before it is forwarded. Failures pass
 * their Error through, and successes are narrowed to a raw List first.
 */
package app.analytics3;

import app.analytics3.AnalyticsTracker;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Error;

import java.util.List;

public class RemoteChannelsCallback implements AppManager.AppManagerCallback {

    public final ResultCallback target;

    public RemoteChannelsCallback(ResultCallback target) {
        this.target = target;
    }

    @Override
    public void onFailure(Error errorResponse) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        StringBuilder builder = new StringBuilder();
        MediaCatalogManager mediaCatalogManager = OttApi.mediaCatalogManager;
        // Logs "w getRemoteChannelsList > onFailure" through the tracker
        app.util.SharedHelpers.logAtLevel(builder, "w", " getRemoteChannelsList > onFailure", tracker);
        target.onFailure(errorResponse);
    }

    @Override
    public void onSuccess(Object successResponse) {
        // The cast runs first, so a response that is not a List throws ClassCastException and
        // reaches neither the log line nor target. A null response is forwarded as null.
        List remoteList = (List) successResponse;
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        StringBuilder builder = new StringBuilder();
        MediaCatalogManager mediaCatalogManager = OttApi.mediaCatalogManager;
        app.util.SharedHelpers.logAtLevel(builder, "w", " getRemoteChannelsList > onSuccess", tracker);
        target.onSuccess(remoteList);
    }
}
