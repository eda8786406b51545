/*
 * Each test sets the shared backend to answer "analytics/config" with an hb_rate of "30", points
 * the configuration's analytics URL at that path, starts the app through the splash, then calls
 * SessionFactory.createSession with a ResultListener whose onSuccess raises a flag. Pump.until
 * drives the app until the flag is up or 8000 ms pass. The first test checks that a single session
 * makes one request and takes the heartbeat. The second checks that two sessions started back to
 * back each get their own success.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import callbacks.ResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppStart;
import testsupport.Pump;
import testsupport.Screens;
import testsupport.StandInBackend;

/** The playback analytics session (created as the player's progress first updates). */
@RunWith(RobolectricTestRunner.class)
public class SessionFactoryTest {

    /** With no collector stored yet, the session fetches the configuration's analytics URL off the main thread and takes its heartbeat. */
    @Test
    public void aNewSessionFetchesTheAnalyticsConfig() {
        // The hb_rate "30" in this answer is the value later expected in
        // session.heartbeatInterval.
        StandInBackend backend = StandInBackend.shared().respond("analytics/config", "{\"hb_rate\":\"30\"}");
        Screens.configs(backend, "\"klikkVideoAnalyticsUrl\":\"${base}analytics/config\"");
        AppStart.throughSplash();
        boolean[] ready = {false};
        // The cast lets the test read heartbeatInterval once the fetch is done.
        AnalyticsSession session = (AnalyticsSession) SessionFactory.createSession(RuntimeEnvironment.getApplication(),
                PlaybackTracker.sharedInstance, true, "", "key", new ResultListener() {
                    @Override
                    public void onData(String data) {
                    }

                    @Override
                    public void onSuccess() {
                        // Only onSuccess marks completion; onData is left empty because the test
                        // doesn't use it.
                        ready[0] = true;
                    }
                });
        // Pump.until returns false if 8000 ms pass without the flag, and that fails the test.
        assertTrue(Pump.until(() -> ready[0], 8000));
        // Exactly one request shows the session fetched the configuration once, not once per retry
        // or listener.
        assertEquals(1, backend.requestsTo("analytics/config").size());
        assertEquals("30", session.heartbeatInterval);
    }

    /** Two sessions started while the analytics URL is still being fetched each get their own answer. */
    @Test
    public void twoSessionsFetchingAtOnceEachGetTheirAnswer() {
        StandInBackend backend = StandInBackend.shared().respond("analytics/config", "{\"hb_rate\":\"30\"}");
        Screens.configs(backend, "\"klikkVideoAnalyticsUrl\":\"${base}analytics/config\"");
        AppStart.throughSplash();
        // There is one flag per session, so the test can't pass on a single answer.
        boolean[] ready = {false, false};
        for (int i = 0; i < 2; i++) {
            // A final copy of i gives each listener its own slot; the lambda and anonymous class
            // can't capture the changing loop variable.
            final int which = i;
            SessionFactory.createSession(RuntimeEnvironment.getApplication(), PlaybackTracker.sharedInstance, true, "", "key",
                    new ResultListener() {
                        @Override
                        public void onData(String data) {
                        }

                        @Override
                        public void onSuccess() {
                            ready[which] = true;
                        }
                    });
        }
        // Both flags must be set, so a session whose answer went to the other listener, or was
        // lost, fails here.
        assertTrue(Pump.until(() -> ready[0] && ready[1], 8000));
    }
}
