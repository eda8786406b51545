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
 * Merged result callbacks (the app's own code under a shrinker's name in a library package);
 * a is the owner, b the captured value, and the kind picks the body:
 *  0 SplashActivity + deep-linked ContentPage: the remote channel list has arrived, the channel
 *    opens in the player; without the list the splash goes on to the home screen.
 *  1 SettingsFragment + the signed-out user's languages: the guest user info has arrived, it is
 *    stored with those languages and the app starts again from the splash screen.
 */
public final class f_2 implements ResultCallback {
    public final Object a;
    public final Object b;
    public final int kind;

    public f_2(Object owner, Object captured, int kind) {
        this.a = owner;
        this.b = captured;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object response) {
        switch (this.kind) {
            case 0: {
                SplashActivity splash = (SplashActivity) this.a;
                ContentPage contentPage = (ContentPage) this.b;
                NavigationHelper.openPlayerFromList(splash.getActivityContext(), null, "",
                        contentPage.getPageInfo().getPath(), false, null, true);
                return;
            }
            case 1: {
                SettingsFragment fragment = (SettingsFragment) this.a;
                if (response != null) {
                    OttApi.getPreferenceManager2().setLoggedInUser(new Gson().toJson(response));
                }
                String languages = (String) this.b;
                if (languages != null && !languages.isEmpty()) {
                    OttApi.getPreferenceManager2().setPreferedMultiLanguages(languages);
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
                SplashActivity splash = (SplashActivity) this.a;
                if (error != null && error.getMessage() != null) {
                    Toast.makeText(splash, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
                NavigationHelper.openMainActivity(splash, false);
                splash.finish();
                return;
            }
            case 1: {
                // Signed out already: the app starts again even without fresh user info.
                restart(((SettingsFragment) this.a).hostActivity);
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
