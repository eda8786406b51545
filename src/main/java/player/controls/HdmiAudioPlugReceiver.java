/*
 * Listens for HDMI audio plug broadcasts and toggles the player fragment to match. Any other
 * action is only logged.
 */
package player.controls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import app.analytics3.LogcatLogger;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

public class HdmiAudioPlugReceiver extends BroadcastReceiver {
    public final ExoPlayerFragment player;
    public HdmiAudioPlugReceiver(ExoPlayerFragment player) {

        this.player= player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogcatLogger.info("TAG","####ACTION_HDMI_AUDIO_PLUG ::: "+action);
        if (AudioManager.ACTION_HDMI_AUDIO_PLUG.equals(action)) {
            LogcatLogger.debug("TAG","@@@ ACTION_HDMI_AUDIO_PLUG ::: "+intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, -1));
            // Only state 1 counts as plugged. A missing extra defaults to -1, so togglePlayer
            // receives true for any value except 1.
            boolean plugged = intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, -1) == 1;
            player.togglePlayer(!plugged);
        }

    }
}
