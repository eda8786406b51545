package app.callbacks;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import app.analytics3.AppPreferences;

/**
 * Callback for timezone save — proceeds to play after success or failure.
 */
public class TimeZoneSaveCallback implements UserManager.UserCallback {

    public final PlayerActivity activity;
    public final AppPreferences preferences;
    public final String timeZoneId;

    public TimeZoneSaveCallback(PlayerActivity activity, AppPreferences preferences, String timeZoneId) {
        // timeZoneId is written to preferences only after the server accepts it.
        this.activity = activity;
        this.preferences = preferences;
        this.timeZoneId = timeZoneId;
    }

    @Override
    public void onSuccess(Object data) {
        preferences.putString("pref_key_time_zone_id", timeZoneId);
        activity.playContent();
    }

    @Override
    public void onFailure(Error error) {
        // Playback goes ahead even when the save fails, so a timezone error never blocks play.
        activity.playContent();
    }

    /** An empty answer still means the server accepted the zone. */
    @Override
    public void onEmptySuccess() {
        onSuccess(null);
    }
}
