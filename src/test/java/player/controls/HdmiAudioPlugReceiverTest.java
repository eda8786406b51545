/*
 * Checks that the HDMI audio plug broadcast controls the playing player. A movie is opened in
 * PlayerActivity, and the test waits for the ExoPlayer instance and for the title's page load to
 * finish. It then sends plug states 1 and 0 and asserts playWhenReady goes false and then true
 * again.
 */
package player.controls;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.activity.PlayerActivityTest;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.PlayerStart;
import testsupport.Pump;
import testsupport.StandInBackend;

/** The HDMI audio plug broadcast reaches the playing player (plugged: pause, unplugged: play on). */
@RunWith(RobolectricTestRunner.class)
public class HdmiAudioPlugReceiverTest {

    @Test
    public void hdmiAudioPlugBroadcastPausesAndResumesThePlayer() {
        StandInBackend backend = StandInBackend.shared().respond("getPageContent", PlayerActivityTest.MOVIE_PAGE);
        PlayerActivity player = PlayerStart.open("movie/the-river");
        ExoPlayerFragment fragment = (ExoPlayerFragment) player.playerFragment;
        // The player is created asynchronously and stays null until playback is set up.
        assertTrue(Pump.until(() -> fragment.player != null, 20000));
        // The stream's answer then loads the title's page; the plug is sent once that answer is in, not while it may land.
        assertTrue(Pump.until(() -> backend.requestsTo("getPageContent?path=movie%2Fthe-river").size() > 0 && !player.loadingPageContent, 8000));
        // Playback must be on first, or the pause assertion after plugging would prove nothing.
        assertTrue(fragment.player.getPlayWhenReady());
        send(1);
        assertFalse(fragment.player.getPlayWhenReady());
        send(0);
        assertTrue(fragment.player.getPlayWhenReady());
    }

    /**
     * Broadcasts ACTION_HDMI_AUDIO_PLUG with the given state. Idling the main looper delivers it
     * to registered receivers before returning, so callers can assert right after.
     */
    private static void send(int state) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_HDMI_AUDIO_PLUG)
                .putExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
