package testsupport;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.vimtv.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.constants.ScreenType;

/** Opens a FragmentHelperActivity screen with the intent NavigationHelper.openFragmentHelper builds. */
public final class Screens {

    /** Configuration fields the sign-in screens read, as a tenant sends them. */
    public static final String SIGN_IN_CONFIGS = "\"otppageinfo\":\"\",\"signinPageInfo\":\"\",\"showSignup\":\"true\","
            + "\"validMobileRegex\":\"[6-9][0-9]{9}\",\"enableOtpResendBtnIn\":\"30\",\"maxOTPLength\":\"4\",\"siteURL\":\"${base}site\"";

    /** A 1080p television screen (Robolectric's default is a small phone). */
    public static final String TV = "w960dp-h540dp-land-television-xhdpi";

    private Screens() {
    }

    /** The intent openFragmentHelper(activity, target, source, code, comingFrom, "") starts. */
    public static Intent intentFor(ScreenType target, ScreenType source, String comingFrom) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHelperActivity.class);
        intent.putExtra("screen_type_target", target);
        intent.putExtra("screen_type_source", source);
        intent.putExtra("defaultLanguages", "");
        intent.putExtra("coming_from", comingFrom);
        return intent;
    }

    /**
     * Makes the backend's configuration the shared fixture's plus these "configs" fields (after the fixture's: the last of a name counts) (a JSON object body without
     * braces, e.g. "\"showSignup\":\"true\""), for the splash that follows to store.
     */
    public static void configs(StandInBackend backend, String fields) {
        String path = "backend/service/api/v1/app/getConfigurationInfo.json";
        try (java.io.InputStream in = Screens.class.getClassLoader().getResourceAsStream(path)) {
            String fixture = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            backend.respond("app/getConfigurationInfo", fixture.replace("\"pageRowCount\":\"10\"}", "\"pageRowCount\":\"10\"," + fields + "}"));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the splash (SDK ready), then starts FragmentHelperActivity for target and lets it settle. */
    public static FragmentHelperActivity open(ScreenType target, ScreenType source, String comingFrom) {
        return open(intentFor(target, source, comingFrom));
    }

    /** Runs the splash, then starts FragmentHelperActivity with this intent. */
    public static FragmentHelperActivity open(Intent intent) {
        newProcess();
        FragmentHelperActivity activity = Robolectric.buildActivity(FragmentHelperActivity.class, intent).setup().get();
        Pump.run(300);
        return activity;
    }

    /** Starts the app as a new process would (static switches and OttApi's caches cleared), through the splash. */
    public static Intent newProcess() {
        // A new process: the switches the splash turns on from system features start off.
        app.analytics3.AppConfig.userProfilesSupported = false;
        app.analytics3.AppConfig.passcodeEnabled = false;
        // OttApi keeps the SDK's managers and configuration it first saw; the splash makes a new SDK.
        app.analytics3.OttApi.preferenceManager = null;
        app.analytics3.OttApi.appManager = null;
        app.analytics3.OttApi.mediaCatalogManager = null;
        app.analytics3.OttApi.appConfigs = null;
        return AppStart.throughSplash();
    }

    /** The fragment shown in the helper's container. */
    public static Fragment shown(FragmentHelperActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
    }

    /** The dialog fragment (CustomDialogFragment, DialogFragment) the activity shows last, or null. */
    public static androidx.fragment.app.DialogFragment dialog(androidx.fragment.app.FragmentActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        androidx.fragment.app.DialogFragment found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && f.isAdded()) {
                found = (androidx.fragment.app.DialogFragment) f;
            }
        }
        return found;
    }

    /** The first visible view under root whose text is text (a button the user reads and presses). */
    public static android.view.View withText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())
                && root.isShown()) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
