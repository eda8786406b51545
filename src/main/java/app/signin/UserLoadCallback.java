/*
 * Receives a loaded User for OtpSignInFragment, with mode choosing the work. Mode 0 only checks
 * the response for null. Any other mode also reports the sign-in to analytics and may clear the
 * stored reload flag. A null response returns at once in both modes, and failures are ignored.
 */
package app.signin;

import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;

import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.AnalyticsTracker;
import app.analytics3.AnalyticsProperties;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;
import app.analytics3.RecommendationManager;
import app.analytics3.ResultCallback;

public class UserLoadCallback implements ResultCallback {
    public final OtpSignInFragment owner;
    public final int mode;

    public UserLoadCallback(OtpSignInFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object signInWithOtpResponse) {
        switch (this.mode){
            case 0:
                if (signInWithOtpResponse == null) {
                    return;
                }
                User user = (User) signInWithOtpResponse;
                PlatformNames.getInstance();
                this.owner.getActivity();
                return;
            default:
                if (signInWithOtpResponse == null) {
                    return;
                }
                User user2 = (User) signInWithOtpResponse;
                AnalyticsTracker.postDelayedAction();
                try {
                    // The analytics identifier is pendingMessage, or the logged user's phone
                    // number when that is empty. Any exception, such as a null pendingMessage or
                    // no logged user, is swallowed so the rest of the method still runs.
                    String phoneNumberForAnalytics = this.owner.pendingMessage.isEmpty() ? OttApi.getPreferenceManager().getLoggedUser().getPhoneNumber() : this.owner.pendingMessage;
                    AnalyticsTracker.scheduleDataReload(this.owner.host, phoneNumberForAnalytics, "no", "direct", RecommendationManager.getInstance().sourceForAnalytics);
                } catch (Exception ignored) {
                }
                PlatformNames.getInstance();
                AnalyticsProperties analyticsTracker = AnalyticsProperties.getInstance();
                analyticsTracker.buildBasicProperties();
                PlatformNames.getInstance();
                this.owner.getActivity();
                // With clearReloadOnLogin set, the reload flag that LoginResultCallback sets to
                // true is put back to false; otherwise it is left alone.
                if (AppConstants.clearReloadOnLogin) {
                    AppPreferences.getInstance(this.owner.host).putBoolean("pref_key_reload_data", false);
                    return;
                }
                return;
        }
    }

    @Override
    public void onFailure(Error getSignInWithOtpResponseEmptyErrorResponse) {
    }
}
