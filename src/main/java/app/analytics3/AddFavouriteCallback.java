/*
 * Bridges the SDK's user callback for adding a favourite to the app's ResultCallback. Each of the
 * three outcomes writes a warning-level log line that names the call and the outcome. It then
 * makes one call on the wrapped target.
 */
package app.analytics3;

import app.analytics3.AnalyticsTracker;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

public class AddFavouriteCallback implements UserManager.UserCallback {

    /**
     * Never null-checked, so a null target throws NullPointerException after the log line is
     * written.
     */
    public final ResultCallback target;

    public AddFavouriteCallback(ResultCallback target) {
        this.target = target;
    }

    @Override
    public void onFailure(Error errorResponse) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        StringBuilder builder = new StringBuilder();
        MediaCatalogManager mediaCatalogManager = OttApi.mediaCatalogManager;
        // Logs "w addUserFavourite > onFailure" through the tracker
        app.util.SharedHelpers.logAtLevel(builder, "w", " addUserFavourite > onFailure", tracker);
        target.onFailure(errorResponse);
    }

    @Override
    public void onSuccess(Object succesResponse) {
        // The cast throws ClassCastException for any response that is not a String, and that
        // happens before logging; a null response passes through.
        String response = (String) succesResponse;
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        StringBuilder builder = new StringBuilder();
        MediaCatalogManager mediaCatalogManager = OttApi.mediaCatalogManager;
        app.util.SharedHelpers.logAtLevel(builder, "w", " addUserFavourite > onSuccess", tracker);
        target.onSuccess(response);
    }

    @Override public void onEmptySuccess() {
        AnalyticsTracker.getInstance().logWarning("w" + " addUserFavourite > onEmptySuccess");
        // An empty success is reported as a success with null, so target cannot tell it apart from
        // a null response.
        target.onSuccess(null);
    }
}
