/*
 * The helper counts the analytics client's events, opens settings through
 * NavigationHelper.openSettings with "Home_Menu" and lands on row 5. It then scans only the newer
 * events for a "settings" event whose category is "closed captions". The tests sign in first and
 * check the user and plan properties on that event.
 */
package app.analytics3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evberen.ott.OttApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import app.settings.Screens;
import testsupport.Pump;

/** What the app hands the user-analytics client (the CleverTap stand-in) when a settings row is chosen. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    private static Map settingsEventAfterCaptionsRow() {
        // A null client counts as zero events, so every recorded event is scanned.
        int before = OttApplication.analyticsClient == null ? 0 : OttApplication.analyticsClient.events().size();
        app.settings.SettingsFragment settings = Screens.settingsAtRow(
                Screens.helperOpenedBy(host -> NavigationHelper.openSettings(host, "Home_Menu")), 5);
        Pump.run(200);
        List<Map.Entry<String, Map>> events = OttApplication.analyticsClient.events();
        // Starting the scan at the earlier count skips events left by earlier tests or screens in
        // the same run.
        for (Map.Entry<String, Map> event : events.subList(before, events.size())) {
            if (event.getKey().equals("settings") && "closed captions".equals(event.getValue().get("category"))) {
                return event.getValue();
            }
        }
        // The message lists the new events, to show what was sent instead.
        throw new AssertionError("no settings event for the row among " + events.subList(before, events.size()));
    }

    @Test
    public void settingsRowEventCarriesTheUserAndPlanState() {
        Screens.signedIn();
        Map free = settingsEventAfterCaptionsRow();
        assertEquals("4711", free.get("user id"));
        assertEquals("yes", free.get("registered user"));
        assertEquals("free", free.get("movies subscription status"));
        assertEquals("androidtv", free.get("platform"));
    }

    /** "paid" is reported only for a user whose sign-in answer from the backend lists a package. */
    @Test
    public void paidStateComesFromTheUsersPackages() {
        testsupport.StandInBackend backend = Screens.signedIn();
        long now = System.currentTimeMillis();
        // Adds a package that began one day ago (86400000 ms) and expires in ten days, so it is
        // current when the event is built.
        String paidUser = Screens.USER.replace("\"status\":1}", "\"status\":1,\"packages\":[{\"id\":31,\"name\":\"Gold\","
                + "\"effectiveFrom\":" + (now - 86400000L) + ",\"expiryDate\":" + (now + 10 * 86400000L) + "}]}");
        Screens.signIn(backend, paidUser);
        Map paid = settingsEventAfterCaptionsRow();
        assertEquals("paid", paid.get("movies subscription status"));
        // The package name "Gold" is expected in lower case.
        assertEquals("gold", paid.get("movies pack name"));
    }
}
