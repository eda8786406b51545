/*
 * Logs the audio output devices that appear or disappear and toggles the attached player fragment.
 * Any addition calls togglePlayer(false) and any removal calls togglePlayer(true).
 */
package player.controls;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

import java.util.Arrays;

import app.analytics3.LogcatLogger;
import app.dialog.Helpers;

public class AudioDeviceListener extends AudioDeviceCallback{
    public final ExoPlayerFragment player;

    public AudioDeviceListener(ExoPlayerFragment player, Helpers helpers) {

        this.player = player;
    }

    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        LogcatLogger.info("TAG","onAudioDevicesAdded :: "+ Arrays.toString(addedDevices));
        // The device array is only logged and never inspected, so any added device triggers the
        // toggle.
        player.togglePlayer(false);
    }

    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        LogcatLogger.info("TAG","onAudioDevicesRemoved :: "+ Arrays.toString(removedDevices));
        player.togglePlayer(true);
    }
}
