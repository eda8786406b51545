/*
 * Completes passcode sign-in for PasscodeSignInFragment. On success it starts an EpgLoadTask and
 * then either continues into the app or returns RESULT_OK to the host activity, depending on the
 * fragment's screenType. On failure it sets the stopped flag and shows a toast, except that code
 * -105 clears the flag and returns quietly. When the fragment has no activity, both paths set
 * stopped and remove refreshRunnable from the handler instead of touching the UI.
 */
package app.signin;

import android.app.Activity;
import android.widget.Toast;

import com.vimtv.R;
import com.evberen.ottsdk.managers.User.EmptyResponseLogger;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;

import app.analytics3.OttApi;
import app.constants.ScreenType;
import app.analytics3.NavigationHelper;
import app.analytics3.AppConfig;
import app.timer.EpgLoadTask;

public class PasscodeSignInCallback implements UserManager.UserCallback {
    public final PasscodeSignInFragment fragment;

    public PasscodeSignInCallback(PasscodeSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Error error) {
        // Code -105 skips applyBackground and the toast and leaves stopped false, unlike every
        // other failure.
        if (error.getCode() == -105) {
            this.fragment.stopped = false;
            return;
        }
        this.fragment.applyBackground(false);
        this.fragment.stopped = true;
        // A detached fragment cannot show a toast, so this branch only stops the scheduled
        // refreshRunnable.
        if (this.fragment.getActivity() == null) {
            PasscodeSignInFragment passcodeSignInFragment = this.fragment;
            passcodeSignInFragment.stopped = true;
            passcodeSignInFragment.handler.removeCallbacks(this.fragment.refreshRunnable);
            return;
        }
        Toast.makeText(this.fragment.getActivity(), (int) R.string.sing_in_with_passcode_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Object resposne) {
        User loggedInUser = (User) resposne;
        // Without an activity there is nowhere to navigate, so the refresh is stopped and nothing
        // else runs, not even the EPG task.
        if (this.fragment.getActivity() == null) {
            PasscodeSignInFragment passcodeSignInFragment = this.fragment;
            passcodeSignInFragment.stopped = true;
            passcodeSignInFragment.handler.removeCallbacks(this.fragment.refreshRunnable);
            return;
        }
        OttApi.runTask(new EpgLoadTask(this.fragment, 4));
        // These four entry screens continue into the app. Any other screen type returns RESULT_OK
        // to the caller and closes.
        if (fragment.screenType == ScreenType.SIGNIN_FROM_INTRO || fragment.screenType == ScreenType.SIGNIN_SESSION_EXPIRE || fragment.screenType == ScreenType.SIGNIN_PLAYER_DIALOG || fragment.screenType == ScreenType.SIGNIN_PASSCODE) {
            // With profiles supported, the profile screen opens through the fragment helper and
            // comingFrom is passed along. Otherwise MainActivity opens and the host activity
            // finishes.
            if (AppConfig.userProfilesSupported) {
                NavigationHelper.openFragmentHelper(this.fragment.hostActivity, ScreenType.USER_PROFILES, ScreenType.SPLASH, 110, this.fragment.comingFrom, "");
            } else {
                NavigationHelper.openMainActivity(this.fragment.getActivity(), false);
                this.fragment.hostActivity.finish();
            }
        } else {
            this.fragment.hostActivity.setResult(Activity.RESULT_OK);
            this.fragment.hostActivity.finish();
        }
    }
    @Override
    public void onEmptySuccess() {
        EmptyResponseLogger.logEmptyResponse(this);
    }
}
