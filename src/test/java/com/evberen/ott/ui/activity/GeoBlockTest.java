package com.evberen.ott.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.vimtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppStart;
import testsupport.Pump;
import testsupport.StandInBackend;

/** A viewer whose IP country is not on the tenant's allow-list is stopped at the splash. */
@RunWith(RobolectricTestRunner.class)
public class GeoBlockTest {

    @Test
    public void viewerOutsideTheAllowedCountriesSeesTheGeoMessageAndGoesNoFurther() {
        // The location body is the same in both tests, so only the configuration answer differs
        // between them.
        StandInBackend backend = StandInBackend.shared().respond("getLocationInfo",
                "{\"ipInfo\":{\"countryCode\":\"US\"},\"clientInfo\":{\"description\":\"\",\"updateType\":0,\"versionNumber\":\"1\"}}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The wait's result goes unchecked because the same visibility is asserted just below.
        Pump.until(() -> splash.findViewById(R.id.gio_layout).getVisibility() == View.VISIBLE, 20000);
        // This extra half second gives a step that would follow the block, such as a
        // countries-list request or a started activity, time to happen, so the absence checks
        // below can catch it.
        Pump.run(500);

        assertEquals(View.VISIBLE, splash.findViewById(R.id.gio_layout).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.appLogo).getVisibility());
        assertEquals(splash.getString(R.string.geo_block_message), ((TextView) splash.findViewById(R.id.gio_layout)).getText().toString());
        assertTrue("the message stands off the screen's top edge", splash.findViewById(R.id.gio_layout).getTop() > 0);
        // A count of zero shows the splash stopped before asking for the country list.
        assertEquals(0, backend.requestsTo("getCountriesList").size());
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void tenantWithoutAnAllowListLetsEveryCountryIn() {
        // Unlike MainActivityTest.MENUS, which sets allowedCountriesList to IN, these configs
        // carry no allowedCountriesList at all.
        StandInBackend.shared()
                .respond("getLocationInfo", "{\"ipInfo\":{\"countryCode\":\"US\"},\"clientInfo\":{\"description\":\"\",\"updateType\":0,\"versionNumber\":\"1\"}}")
                .respond("getConfigurationInfo", "{\"status\":true,\"response\":{\"configs\":{\"defaultLanguages\":\"ENG\"},\"clientConfigs\":{},\"menus\":[]}}");

        // throughSplash returns the intent the splash started, and its component names the
        // activity it led to.
        assertEquals(MainActivity.class.getName(), AppStart.throughSplash().getComponent().getClassName());
    }
}
