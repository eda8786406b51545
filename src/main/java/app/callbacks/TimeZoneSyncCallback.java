/*
 * Finishes a time-zone update for MainActivity. Either outcome clears timeZoneSyncNeeded and
 * updatingTimeZone and sets userChannels to null. Only success stores the new zone id in
 * preferences.
 */
package app.callbacks;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.managers.User.EmptyResponseLogger;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

public class TimeZoneSyncCallback implements UserManager.UserCallback {
    public final MainActivity activity;
    public final String timeZoneId;

    public TimeZoneSyncCallback(MainActivity mainActivity, String timeZoneId) {
        this.activity = mainActivity;
        this.timeZoneId = timeZoneId;
    }

    @Override
    public void onFailure(Error error) {
        activity.timeZoneSyncNeeded = false;
        activity.updatingTimeZone = false;
        activity.userChannels = null;
    }

    @Override
    public void onSuccess(Object response) {
         String str = (String) response;

        activity.timeZoneSyncNeeded = false;
        // The id is saved only on success, so a failed update leaves the stored zone unchanged.
        activity.preferences.putString("pref_key_time_zone_id", timeZoneId);
        activity.updatingTimeZone = false;
        activity.userChannels = null;
    }

    @Override
    public void onEmptySuccess() {
        // An empty success only logs, and timeZoneSyncNeeded and updatingTimeZone are not reset
        // here.
        EmptyResponseLogger.logEmptyResponse(this);
    }
}
