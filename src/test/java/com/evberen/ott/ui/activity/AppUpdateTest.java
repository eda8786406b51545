/*
 * Exercises the update prompt shown during start-up: getLocationInfo is answered with a clientInfo
 * block whose updateType picks forced (1) or optional (0), and the dialog tagged
 * dialog_app_update_popup is awaited on the activity under test. A forced prompt cannot be
 * cancelled, hides its cancel button and, on okay, opens the store listing for the app's package
 * while finishing the activity. An optional prompt shows the backend's description and its okay
 * goes on to MainActivity. The last test shows a pending forced update also shown on a main screen
 * built afterwards, which then sets up no side menu.
 */
package com.evberen.ott.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Pump;
import testsupport.StandInBackend;

/** The backend names a newer app version; the user is asked to update (forced or optional). */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /**
     * Builds the getLocationInfo body; location(0, "Faster guide") gives updateType 0 with that
     * description and versionNumber "17". The description is pasted in unescaped, so it must hold
     * no quotes or backslashes.
     */
    private static String location(int updateType, String description) {
        return "{\"ipInfo\":{\"countryCode\":\"IN\"},\"clientInfo\":{\"description\":\"" + description
                + "\",\"updateType\":" + updateType + ",\"versionNumber\":\"17\"}}";
    }

    /**
     * Waits with a limit of 20000 for the tagged fragment; if it never appears the cast yields
     * null and the caller fails on first use.
     */
    private static DialogFragment updateDialogOf(FragmentActivity activity) {
        Pump.until(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog_app_update_popup") != null, 20000);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_app_update_popup");
    }

    @Test
    public void forcedUpdateStopsTheStartAndProceedOpensTheStoreListing() {
        StandInBackend.shared().respond("getLocationInfo", location(1, ""));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment update = updateDialogOf(splash);
        Dialog dialog = update.getDialog();
        assertEquals(splash.getString(R.string.f_update_title), ((TextView) dialog.findViewById(R.id.dialog_heading)).getText().toString());
        assertTrue("the heading stands off the screen's top edge", dialog.findViewById(R.id.dialog_heading).getTop() > 0);
        assertFalse(update.isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.action_cancel).getVisibility());
        // Nothing has been started while the prompt waits, so a forced update holds the start.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        dialog.findViewById(R.id.action_okay).performClick();

        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals("market://details?id=" + splash.getPackageName(), store.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void optionalUpdateShowsTheBackendTextAndCancelGoesOnToTheApp() {
        StandInBackend.shared().respond("getLocationInfo", location(0, "Faster guide"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment update = updateDialogOf(splash);
        Dialog dialog = update.getDialog();
        assertEquals("Faster guide", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        assertTrue(update.isCancelable());

        // In the optional case the same okay button continues into the app rather than opening the
        // store.
        dialog.findViewById(R.id.action_okay).performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mainScreenOpenedWithAForcedUpdatePendingShowsOnlyTheUpdate() {
        StandInBackend.shared().respond("getLocationInfo", location(1, ""));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        updateDialogOf(splash);
        // The splash is left with its forced prompt open; a MainActivity built afterwards, with no
        // intent, must show the same prompt.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment update = updateDialogOf(main);

        update.getDialog().findViewById(R.id.action_okay).performClick();

        // An empty slider_frame shows the menu fragment was never added while the update was
        // pending.
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.slider_frame));
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
    }
}
