/*
 * Checks that the device's default zone goes to the backend as "timezone" in the JSON body of
 * updateUserDisplayPreferences. It also checks that the saved pref_key_time_zone_id is replaced
 * only when the backend accepts the update. The cases are a start through the splash with an
 * accepted or a refused update, a zone change while MainActivity is paused and then resumed, and a
 * change before the player reloads. Each test sets the saved zone so that it differs from the zone
 * the app will compare it with. The JVM default zone is captured per instance and restored after
 * every test.
 */
package com.evberen.ott.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evberen.ott.OttApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.TimeZone;

import app.analytics3.AppPreferences;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppStart;
import testsupport.PlayerStart;
import testsupport.Pump;
import testsupport.StandInBackend;

/** The device's time zone is kept in the user's preferences on the backend. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneSyncTest {

    /**
     * JUnit builds a new instance for each test, so this captures the default before that test
     * changes it.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // TimeZone.setDefault is JVM-wide; without this, a zone set by one test would carry into
        // later tests.
        TimeZone.setDefault(deviceZone);
    }

    private static AppPreferences preferences() {
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    private static String sentZone(StandInBackend backend) throws Exception {
        // Reads the first recorded update, which throws if none was sent, and parses its UTF-8
        // body as JSON.
        RecordedRequest sent = backend.requestsTo("updateUserDisplayPreferences").get(0);
        return new JSONObject(sent.getBody().readUtf8()).getString("timezone");
    }

    @Test
    public void startWithAChangedZoneSendsTheNewZone() throws Exception {
        StandInBackend backend = StandInBackend.shared()
                .respond("updateUserDisplayPreferences", "{\"status\":true,\"response\":{\"message\":\"Saved\"}}");
        // A saved zone that differs from the device's makes the start see a change to send.
        preferences().putString("pref_key_time_zone_id", "Pacific/Chatham");

        AppStart.throughSplash();

        assertEquals(deviceZone.getID(), sentZone(backend));
        // The backend accepted the update, so the sent zone is now also the saved one.
        assertEquals(deviceZone.getID(), preferences().getString("pref_key_time_zone_id"));
    }

    @Test
    public void refusedZoneUpdateDoesNotStopTheStart() {
        StandInBackend backend = StandInBackend.shared()
                .respond("updateUserDisplayPreferences", "{\"status\":false,\"error\":{\"code\":-1,\"message\":\"refused\"}}");
        preferences().putString("pref_key_time_zone_id", "Pacific/Chatham");

        // The splash start returns the intent it launched, which is used here to check where it
        // routed.
        Intent next = AppStart.throughSplash();

        // A refused update is sent once and not retried, and routing to MainActivity still
        // happens.
        assertEquals(1, backend.requestsTo("updateUserDisplayPreferences").size());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the old zone stays saved, so the next start sends the device's zone again
        assertEquals("Pacific/Chatham", preferences().getString("pref_key_time_zone_id"));
    }

    @Test
    public void zoneChangedWhileTheMainScreenRunsIsSentOnResume() throws Exception {
        StandInBackend backend = StandInBackend.shared();
        // MainActivity is built from the intent the splash started, then the saved zone is set
        // equal to the device's so nothing is pending.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, AppStart.throughSplash()).setup();
        preferences().putString("pref_key_time_zone_id", deviceZone.getID());
        main.pause();

        // The JVM default changes first and the system broadcast follows, as on a device. The
        // broadcast arrives while MainActivity is paused, and the resume is what triggers the
        // send.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Chatham"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        Pump.run(200);
        main.resume();
        // The wait result is not checked here; sentZone throws if nothing was sent.
        Pump.until(() -> !backend.requestsTo("updateUserDisplayPreferences").isEmpty(), 8000);

        assertEquals("Pacific/Chatham", sentZone(backend));
        // the stand-in has no answer for it (404): the zone sent is not saved, so the next resume sends it again
        assertEquals(deviceZone.getID(), preferences().getString("pref_key_time_zone_id"));
    }

    /** The player sends a changed zone as it reloads; a failed update leaves the old zone saved. */
    @Test
    public void zoneChangedWhileThePlayerRunsIsSavedOnlyOnceAccepted() {
        // No answer for the update is registered in this test, only the movie page the player
        // needs.
        StandInBackend backend = StandInBackend.shared().respond("getPageContent", PlayerActivityTest.MOVIE_PAGE);
        PlayerActivity player = PlayerStart.open("movie/the-river");
        try {
            preferences().putString("pref_key_time_zone_id", "Pacific/Chatham");
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            Pump.run(200);
            player.reloadPlayer();
            assertTrue(Pump.until(() -> !backend.requestsTo("updateUserDisplayPreferences").isEmpty(), 8000));
            // The update was not accepted, so the saved zone is still the one put in at the start.
            assertEquals("Pacific/Chatham", preferences().getString("pref_key_time_zone_id"));
        } finally {
            // Closes the player opened above even when an assertion fails.
            PlayerStart.close();
        }
    }
}
