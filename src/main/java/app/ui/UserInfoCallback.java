/*
 * Final step after a profile is activated: the user-info result decides where the app goes next.
 * Success hides the progress bar and updates the analytics user properties, then opens the main
 * activity. When the fragment came from the player, it instead returns RESULT_OK to the host
 * activity and finishes it. Failure and empty success always open the main activity, whatever
 * fromPlayer is.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;
import app.analytics3.AnalyticsProperties;
import app.analytics3.NavigationHelper;
import app.analytics3.PlatformNames;

public class UserInfoCallback implements UserManager.UserCallback {

    public final UserProfilesFragment fragment;

    public UserInfoCallback(UserProfilesFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(Object response) {
        User userInfo = (User) response;
        if (fragment.progressBar4 != null) {
            fragment.progressBar4.setVisibility(View.GONE);
        }
        PlatformNames.getInstance();
        AnalyticsProperties tracker = app.util.SharedHelpers.analyticsProperties();
        tracker.updateUserProperties();
        // With fromPlayer false the main activity opens. With true, the host activity finishes and
        // its caller receives RESULT_OK.
        if (!fragment.fromPlayer) {
            NavigationHelper.openMainActivity(fragment.getActivity(), false);
        } else {
            fragment.hostActivity.setResult(Activity.RESULT_OK);
            fragment.hostActivity.finish();
        }
    }

    /** No user info came back: the screen is left as on a failure. */
    public void onEmptySuccess() {
        onFailure(null);
    }

    public void onFailure(Error error) {
        if (fragment.progressBar4 != null) {
            fragment.progressBar4.setVisibility(View.GONE);
        }
        NavigationHelper.openMainActivity(fragment.getActivity(), false);
    }
}
