/*
 * Bridges a favourites request from the user manager to a ResultCallback. Failure and success each
 * pass a fresh StringBuilder, level "w", a message naming getUserFavourites and the
 * AnalyticsTracker singleton to SharedHelpers.logAtLevel before calling the wrapped callback. An
 * empty success only reaches AnalyticsTracker.logWarning.
 */
package app.analytics3;

import app.analytics3.AnalyticsTracker;

import com.evberen.ottsdk.managers.User.UserManager;

import java.util.List;

/**
 * Callback for user favourites retrieval
 */
public class FavouritesCallback implements UserManager.UserCallback {
    public final ResultCallback callback;
    
    public FavouritesCallback(ResultCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        StringBuilder builder = new StringBuilder();
        app.util.SharedHelpers.logAtLevel(builder, "w", " getUserFavourites > onFailure", tracker);
        callback.onFailure(error);
    }
    
    @Override
    public void onSuccess(Object data) {
        // The raw List cast checks only that the payload is a List, and its elements go on
        // unchecked; a payload that is not a List throws ClassCastException here.
        List favourites = (List) data;
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        StringBuilder builder = new StringBuilder();
        app.util.SharedHelpers.logAtLevel(builder, "w", " getUserFavourites > onSuccess", tracker);
        callback.onSuccess(favourites);
    }

    /** An empty success is only logged; the wrapped callback is not told. */
    @Override
    public void onEmptySuccess() {
        AnalyticsTracker.getInstance().logWarning("w" + " getUserFavourites > onEmptySuccess");
    }
}
