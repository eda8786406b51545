/*
 * Checks that the closed-captions pane of settings starts with Off chosen, and that choosing On
 * and then Off writes true and then false to the stored "pref_key_closed_caption" flag.
 */
package app.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics3.AppPreferences;
import app.analytics3.NavigationHelper;
import testsupport.Pump;

/** Closed captions on/off in settings, kept under pref_key_closed_caption. */
@RunWith(RobolectricTestRunner.class)
public class ClosedCaptionsFragmentTest {

    @Test
    public void switchingCaptionsOnAndOffIsStored() {
        Screens.signedIn();
        // Row 5 of the settings hub is clicked, so the pane it shows is the captions screen that
        // the cast expects.
        ClosedCaptionsFragment captions = (ClosedCaptionsFragment) Screens.pane(Screens.settingsAtRow(
                Screens.helperOpenedBy(host -> NavigationHelper.openSettings(host, "Home_Menu")), 5));
        RadioButton on = captions.getView().findViewById(R.id.onRadioButton);
        RadioButton off = captions.getView().findViewById(R.id.offRadioButton);
        // Off starts checked because the fresh sign-in leaves the flag unset.
        assertTrue(off.isChecked());
        on.performClick();
        // The click's write happens on the main looper, so it is pumped before the preference is
        // read.
        Pump.run(100);
        assertTrue(AppPreferences.getInstance(captions.getActivity()).getBoolean("pref_key_closed_caption"));
        // Switching back proves the flag is rewritten each time, not only set once.
        off.performClick();
        Pump.run(100);
        assertFalse(AppPreferences.getInstance(captions.getActivity()).getBoolean("pref_key_closed_caption"));
    }
}
