/*
 * Adapts the user manager's callback for a content rating update to a ResultCallback. Failure and
 * success each first hand a new StringBuilder, the level "w", a fixed message and the
 * AnalyticsTracker singleton to SharedHelpers.logAtLevel, then pass the error or rating on to the
 * wrapped callback, while an empty success stops at AnalyticsTracker.logWarning.
 */
package app.analytics3;

import app.analytics3.AnalyticsTracker;

import com.evberen.ottsdk.managers.User.UserManager;

/**
 * Callback for content rating updates
 */
public class ContentRatingCallback implements UserManager.UserCallback {
    public final ResultCallback callback;
    
    public ContentRatingCallback(ResultCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        StringBuilder builder = new StringBuilder();
        app.util.SharedHelpers.logAtLevel(builder, "w", " updateContentRating > onFailure", tracker);
        callback.onFailure(error);
    }
    
    @Override
    public void onSuccess(Object data) {
        // The payload is cast to String first, so a payload of any other type throws
        // ClassCastException before anything is logged or forwarded.
        String rating = (String) data;
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        StringBuilder builder = new StringBuilder();
        app.util.SharedHelpers.logAtLevel(builder, "w", " updateContentRating > onSuccess", tracker);
        callback.onSuccess(rating);
    }

    /** An empty success is only logged; the wrapped callback is not told. */
    @Override
    public void onEmptySuccess() {
        AnalyticsTracker.getInstance().logWarning("w" + " updateContentRating > onEmptySuccess");
    }
}
