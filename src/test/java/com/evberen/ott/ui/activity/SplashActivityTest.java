/*
 * Starts the launcher's SplashActivity with Robolectric against the shared StandInBackend and
 * checks where it routes. The first test checks the normal path: the logo shows, exactly one token
 * request is made, and MainActivity is started next. The second answers the configuration request
 * with a failure and checks that a focused Try again button appears and sends that request again.
 */
package com.evberen.ott.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Pump;
import testsupport.StandInBackend;

/** The app starts (OttApplication, then the launcher's SplashActivity), initialises the SDK and routes on. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashInitialisesTheSdkAndOpensTheMainScreen() {
        StandInBackend backend = StandInBackend.shared();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.appLogo).getVisibility());
        Application app = RuntimeEnvironment.getApplication();
        // A started activity may be recorded on the application's shadow or on the splash's, so
        // both are polled; routed is true once either has one within 20 s.
        boolean routed = Pump.until(() -> shadowOf(app).peekNextStartedActivity() != null
                || shadowOf(splash).peekNextStartedActivity() != null, 20000);
        assertTrue(routed);
        // The whole start asks for a token exactly once.
        assertEquals(1, backend.requestsTo("get/token").size());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRefusedConfigurationOffersTryAgainWithAWordAndFocus() {
        // This configuration answer has status false and an error object, which the splash takes
        // as refused.
        StandInBackend backend = StandInBackend.shared().respond("getConfigurationInfo", "{\"status\":false,\"error\":{\"code\":500,\"message\":\"busy\"}}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        android.widget.TextView retry = splash.findViewById(R.id.action_try_again);
        assertTrue(Pump.until(() -> retry.getVisibility() == View.VISIBLE, 20000));
        assertEquals("Try again", retry.getText().toString());
        // Focus is checked together with a laid-out height, because a view can be VISIBLE with no
        // size.
        assertTrue(retry.isFocused() && retry.getHeight() > 0);
        retry.performClick();
        // Two configuration requests: one made at startup and one made by the click.
        assertTrue(Pump.until(() -> backend.requestsTo("getConfigurationInfo").size() == 2, 20000));
    }
}
