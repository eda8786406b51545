package androidx.leanback.app;

import android.app.Activity;
import android.widget.Toast;

import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Error;
import com.google.gson.Gson;

import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.ResultCallback;
import app.settings.SettingsFragment;

/**
 * Merged result callbacks (the app's own code in a library package); owner and captured are the
 * two captured values, and the kind picks the body:
 *  0 SplashActivity + deep-linked ContentPage: the remote channel list has arrived, the channel
 *    opens in the player; without the list the splash goes on to the home screen.
 *  1 SettingsFragment + the signed-out user's languages: the guest user info has arrived, it is
 *    stored with those languages and the app starts again from the splash screen.
 */
public final class ResultCallbackActions implements ResultCallback {
    public final Object owner;
    public final Object captured;
    public final int kind;

    public ResultCallbackActions(Object owner, Object captured, int kind) {
        this.owner = owner;
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object response) {
        switch (this.kind) {
            case 0: {
                SplashActivity splash = (SplashActivity) this.owner;
                ContentPage contentPage = (ContentPage) this.captured;
                NavigationHelper.openPlayerFromList(splash.getActivityContext(), null, "",
                        contentPage.getPageInfo().getPath(), false, null, true);
                return;
            }
            case 1: {
                SettingsFragment fragment = (SettingsFragment) this.owner;
                if (response != null) {
                    OttApi.getPreferenceManager().setLoggedInUser(new Gson().toJson(response));
                }
                String languages = (String) this.captured;
                if (languages != null && !languages.isEmpty()) {
                    OttApi.getPreferenceManager().setPreferedMultiLanguages(languages);
                }
                restart(fragment.hostActivity);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onFailure(Error error) {
        switch (this.kind) {
            case 0: {
                SplashActivity splash = (SplashActivity) this.owner;
                if (error != null && error.getMessage() != null) {
                    Toast.makeText(splash, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
                NavigationHelper.openMainActivity(splash, false);
                splash.finish();
                return;
            }
            case 1: {
                // Signed out already: the app starts again even without fresh user info.
                restart(((SettingsFragment) this.owner).hostActivity);
                return;
            }
            default:
                return;
        }
    }

    private static void restart(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            NavigationHelper.openSplashScreen(activity);
        }
    }
}
