package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evberen.ott.ui.activity.SplashActivity;


import org.robolectric.Robolectric;

/** Starts the app as the launcher does, against the stand-in backend, and returns where the splash routed. */
public final class AppStart {

    private AppStart() {
    }

    /** Runs SplashActivity until it starts the next screen (SDK initialised, configuration loaded); its intent. */
    public static Intent throughSplash() {
        // A new process: OttApi keeps no managers or configs of an earlier test's SDK and application.
        StandInBackend.forgetProcessState();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        if (!Pump.until(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000)) {
            throw new AssertionError("the splash did not route on");
        }
        return shadowOf(splash).getNextStartedActivity();
    }
}
