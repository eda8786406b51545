/*
 * Finishes the forgot-password flow once the user call returns: a failure stops the loading state
 * and shows an error dialog, while a success either opens the user-profiles screen or opens the
 * main activity and removes the fragment. Both outcomes are ignored once the fragment is no longer
 * added.
 */
package app.signin;

import androidx.fragment.app.FragmentManager;

import com.evberen.ottsdk.managers.User.UserManager;

import app.analytics3.AppConfig;
import app.analytics3.NavigationHelper;
import app.constants.ScreenType;
import app.dialogs.ErrorDialogs;

public class ProfileLoadCallback implements UserManager.UserCallback {

    private final ForgotPasswordFragment fragment;

    public ProfileLoadCallback(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (fragment.isAdded()) {
            fragment.setLoading(false);
            ErrorDialogs.show(error, fragment.activity, 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        if (fragment.isAdded()) {
            fragment.setLoading(false);

            if (AppConfig.userProfilesSupported) {
                // With profiles enabled the fragment itself is not removed here.
                NavigationHelper.openFragmentHelper(fragment.activity, ScreenType.USER_PROFILES, ScreenType.SPLASH, 110, null, "");
            } else {
                NavigationHelper.openMainActivity(fragment.activity, false);
                FragmentManager fragmentManager = fragment.activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state, accepting that the change is not kept in that saved state.
                transaction.commitAllowingStateLoss();
            }

        }
    }

    @Override
    public void onEmptySuccess() {
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
