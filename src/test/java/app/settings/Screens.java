package app.settings;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;

import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicBoolean;

import testsupport.AppStart;
import testsupport.Pump;
import testsupport.StandInBackend;

/** Test helpers for the settings, account and payment screens: start the app, sign in, open a screen. */
public final class Screens {

    public static final String USER = "{\"status\":true,\"response\":{\"userId\":4711,\"name\":\"Asha\","
            + "\"phoneNumber\":\"+91-9876543210\",\"externalUserId\":\"EXT-1\",\"authToken\":\"tok-1\","
            + "\"languages\":\"ENG\",\"status\":1}}";

    private Screens() {
    }

    /** The app past its splash (SDK ready), signed in through the SDK's own login call as the stand-in answers it. */
    public static StandInBackend signedIn() {
        return signedIn("");
    }

    /**
     * As {@link #signedIn()}, with configs entries (JSON members, e.g. "\"siteURL\":\"http://x\"") added to the
     * configuration the splash loads.
     */
    public static StandInBackend signedIn(String configs) {
        return signedIn(configs, "");
    }

    /** As {@link #signedIn(String)}, with members (e.g. "networks":[...]) added to the configuration response too. */
    public static StandInBackend signedIn(String configs, String members) {
        StandInBackend backend = withConfigs(configs, members);
        AppStart.throughSplash();
        signIn(backend, USER);
        return backend;
    }

    /** Signs in through the SDK's own login call, the stand-in answering with this user envelope. */
    public static void signIn(StandInBackend backend, String userEnvelope) {
        backend.respond("user/loginUser", userEnvelope).respond("user/socialLogin", userEnvelope);
        AtomicBoolean done = new AtomicBoolean();
        OttSDK.getInstance().getUserManager().login("9876543210", "1234", false, new UserManager.UserCallback<User>() {
            @Override
            public void onSuccess(User user) {
                done.set(true);
            }

            @Override
            public void onFailure(Error error) {
                throw new AssertionError("sign-in failed: " + error.getMessage());
            }

            @Override
            public void onEmptySuccess() {
            }
        });
        if (!Pump.until(done::get, 8000)) {
            throw new AssertionError("sign-in did not answer");
        }
    }

    /** The backend, its getConfigurationInfo answer being the shared one with these configs entries added. */
    public static StandInBackend withConfigs(String configs, String members) {
        StandInBackend backend = StandInBackend.shared();
        // The app keeps the configs it read first for the whole process; each test starts a new "process".
        // (OttApi keeps the managers and configs it first met; the splash of each test makes them anew.)
        app.analytics3.OttApi.appConfigs = null;
        app.analytics3.OttApi.appManager = null;
        app.analytics3.OttApi.preferenceManager = null;
        app.analytics3.OttApi.mediaCatalogManager = null;
        app.analytics3.AppPreferences.instance = null;
        if (!configs.isEmpty() || !members.isEmpty()) {
            try (java.io.InputStream in = Screens.class.getClassLoader()
                    .getResourceAsStream("backend/service/api/v1/app/getConfigurationInfo.json")) {
                String shared = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                backend.respond("app/getConfigurationInfo", shared
                        .replace("\"configs\":{", "\"configs\":{" + configs + (configs.isEmpty() ? "" : ","))
                        .replace("\"clientConfigs\":{}", "\"clientConfigs\":{}" + (members.isEmpty() ? "" : "," + members)));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return backend;
    }

    /** A JSON string value holding this JSON (configs carry JSON documents as strings). */
    public static String quoted(String json) {
        return "\"" + json.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** Runs what opened a FragmentHelperActivity screen from a host activity, then starts that activity with its intent. */
    public static FragmentHelperActivity helperOpenedBy(java.util.function.Consumer<FragmentActivity> opener) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        opener.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        FragmentHelperActivity helper = Robolectric.buildActivity(FragmentHelperActivity.class, intent).setup().get();
        Pump.run(300);
        return helper;
    }

    /** The settings hub of a FragmentHelperActivity opened by NavigationHelper.openSettings, after a click on menu row index. */
    public static SettingsFragment settingsAtRow(FragmentHelperActivity helper, int index) {
        SettingsFragment settings = (SettingsFragment) helper.getSupportFragmentManager()
                .findFragmentById(com.vimtv.R.id.fragment_helper_layout);
        androidx.recyclerview.widget.RecyclerView menu = settings.rootView.findViewById(com.vimtv.R.id.submenu_list_view);
        if (!Pump.until(() -> menu.getChildCount() > 0 && menu.getAdapter().getItemCount() > index, 8000)) {
            throw new AssertionError("the settings menu has no row " + index);
        }
        if (index > 0) {
            menu.scrollToPosition(index);
            Pump.until(() -> menu.findViewHolderForAdapterPosition(index) != null, 8000);
            menu.findViewHolderForAdapterPosition(index).itemView.performClick();
        }
        Pump.run(300);
        return settings;
    }

    /** The pane the settings hub shows. */
    public static androidx.fragment.app.Fragment pane(SettingsFragment settings) {
        return settings.getChildFragmentManager().findFragmentById(com.vimtv.R.id.fragmentContainer);
    }

    /** Every shown text under view, one per line. */
    public static String texts(android.view.View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(android.view.View view, StringBuilder out) {
        if (view == null || view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The texts of the dialog fragment shown under this tag, or null when none is shown. */
    public static String dialogTexts(FragmentActivity activity, String tag) {
        androidx.fragment.app.Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (!(f instanceof androidx.fragment.app.DialogFragment) || ((androidx.fragment.app.DialogFragment) f).getDialog() == null) {
            return null;
        }
        return texts(((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView());
    }
}
