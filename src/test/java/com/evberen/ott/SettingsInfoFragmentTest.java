package com.evberen.ott;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics3.NavigationHelper;
import app.settings.Screens;
import testsupport.Pump;

/** A settings row the configs add opens its info page, with a code for its web page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsInfoFragmentTest {

    @Test
    public void configuredRowShowsItsInfoPage() {
        Screens.signedIn("\"settingMenuOptionTv\":" + Screens.quoted("[{\"title\":\"Help\",\"subtitle\":\"We are here for you\","
                + "\"description\":\"Call or write to us\",\"webUrl\":\"http://localhost/help\"}]"));
        app.settings.SettingsFragment settings = Screens.settingsAtRow(
                Screens.helperOpenedBy(host -> NavigationHelper.openSettings(host, "Home_Menu")), 8);
        SettingsInfoFragment info = (SettingsInfoFragment) Screens.pane(settings);
        String shown = Screens.texts(info.getView());
        assertTrue(shown, shown.contains("Help\nWe are here for you\nCall or write to us\nhttp://localhost/help"));
        assertTrue(Pump.until(() -> info.qrCodeView.getDrawable() != null, 8000));
        // The code keeps off the text above it (they touched).
        assertTrue(info.qrCodeView.getTop() > info.getView().findViewById(com.vimtv.R.id.url).getBottom());
    }
}
