/*
 * Handles the result of polling whether a passcode sign-in has completed. On success with the
 * fragment attached, it loads user info through UserLoadCallback and then, depending on
 * sourceScreen, opens user profiles, opens the main activity, or finishes host with RESULT_OK. If
 * the fragment is detached, it sets destroyed and cancels the pending polling task. Failure code
 * -105 resets destroyed to false, while any other failure clears loading and sets destroyed.
 */
package app.signin;

import android.app.Activity;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;

import app.analytics3.AppConfig;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.constants.ScreenType;

public class UserSessionCallback implements UserManager.UserCallback {
    public final OtpSignInFragment fragment;

    public UserSessionCallback(OtpSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        User user = (User) response;
        // Without an activity, polling is stopped so pendingTask does not run again for this
        // fragment.
        if (fragment.getActivity() == null) {
            fragment.destroyed = true;
            fragment.handler.removeCallbacks(fragment.pendingTask);
        } else {
            if (null != fragment.host) {
                OttApi.getUserInfo(new UserLoadCallback(fragment, 1));

                // These four entry screens continue into the app. Any other source only returns
                // RESULT_OK to the caller.
                if (fragment.sourceScreen == ScreenType.SIGNIN_FROM_INTRO ||
                        fragment.sourceScreen == ScreenType.SIGNIN_SESSION_EXPIRE ||
                        fragment.sourceScreen == ScreenType.SIGNIN_PLAYER_DIALOG ||
                        fragment.sourceScreen == ScreenType.SIGNIN_PASSCODE) {

                    // When profiles are supported, the helper opens USER_PROFILES with SPLASH, 110
                    // and comingFrom. Otherwise the main activity opens and host is finished so
                    // the sign-in screen closes.
                    if (AppConfig.userProfilesSupported) {
                        NavigationHelper.openFragmentHelper(fragment.host, ScreenType.USER_PROFILES,
                                ScreenType.SPLASH, 110, fragment.comingFrom, "");
                    } else {
                        NavigationHelper.openMainActivity(fragment.getActivity(), false);
                        fragment.host.finish();
                    }
                } else {
                    fragment.host.setResult(Activity.RESULT_OK);
                    fragment.host.finish();

                }
            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // -105 resets destroyed to false, the same state PasscodeRequestCallback sets when polling
        // starts.
        if (error.getCode() == -105) {
            fragment.destroyed = false;
        } else {
            fragment.setLoading(false);
            fragment.destroyed = true;

            // The pending task is removed only when the activity is gone, and stays queued while
            // the fragment is attached.
            if (fragment.getActivity() == null) {
                fragment.destroyed = true;
                fragment.handler.removeCallbacks(fragment.pendingTask);
            }
        }
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
