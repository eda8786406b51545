/*
 * Adapts the user manager's favourites callback to a ResultCallback: success and failure log a
 * warning through AnalyticsTracker and then forward the raw list or the error, while an empty
 * success is only logged.
 */
package app.analytics3;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import java.util.List;

import app.analytics3.AnalyticsTracker;

public class UserFavouritesCallback implements UserManager.UserCallback {
    public final ResultCallback callback;

    public UserFavouritesCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        // The raw List is forwarded as is; no element type is checked.
        List favourites = (List) response;
        AnalyticsTracker.getInstance().logWarning("w" + " getUserFavourites(offset,count) > onSuccess");
        callback.onSuccess(favourites);
    }

    @Override
    public void onFailure(Error error) {
        AnalyticsTracker.getInstance().logWarning("w" + " getUserFavourites(offset,count) > onFailure");
        callback.onFailure(error);
    }

    @Override
    public void onEmptySuccess() {
        // The wrapped callback is never told about an empty success; it is only logged.
        AnalyticsTracker.getInstance().logWarning("w" + " getUserFavourites(offset,count) > onEmptySuccess");
    }
}
