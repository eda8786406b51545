/*
 * Collects channel digits typed on a remote and shows them in a number view. Each key appends its
 * label to the view's text, parses the whole text into channelNumber and restarts a short
 * ActionCountdownTimer, so quick keys build one number. Channels come from preferences at attach.
 * BottomTemplateCallback reads and writes the public fields here and calls the tune and display
 * helpers. Tuning hands a target path to NavigationHelper unless it matches the one already
 * playing.
 */
package player.controls;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.player.PlayerHost;
import app.timer.ActionCountdownTimer;
import com.vimtv.R;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.RemoteChannel;

public class RemoteKeyFragment extends Fragment {
    public static final int STATE_IDLE = 0;
    public final String tag = getClass().getSimpleName();
    public TextView channelNumberView;
    /**
     * BottomTemplateCallback passes this as the typed input to the bottom rendering screen.
     * handleKeyEvent builds the number in channelNumberView's text, not in this field.
     */
    public String pendingInput = "";
    /**
     * When set, tuneToChannel casts it to ExoPlayerFragment to read the playing path.
     */
    public PlayerHost playerCallback;
    public boolean isTuning = false;
    public CountDownTimer countDownTimer = null;
    /**
     * Countdown length in seconds from the last key. 2 gives a 2000 ms timer ticking every 1000
     * ms.
     */
    public int timeoutSeconds = 2;
    /**
     * Maps channel numbers to channels in ascending key order. It stays null when no preference
     * manager or channel list exists at attach.
     */
    public SparseArray<RemoteChannel> remoteChannels;
    public FragmentActivity activity;
    public PreferenceManager preferenceManager;
    public String contentType;
    public String contentCode;
    /**
     * Null until the first key is handled, and 0 when the typed text does not parse.
     */
    public Integer channelNumber;

    public RemoteKeyFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        // An SDK instance is created if missing before the preference manager is read.
        if (null == OttApi.getSdk()) {
            LogcatLogger.info(tag, "ottsdk instance null scenario");
            OttApi.newSdkInstance(activity);
        }

        if (null == OttApi.getPreferenceManager()) {
            LogcatLogger.info(tag, "preference manager instance null scenario");
        }

        // The manager may still be null here. remoteChannels is assigned only when the manager and
        // its channel list both exist.
        preferenceManager = OttApi.getPreferenceManager();
        if (null != preferenceManager && preferenceManager.getRemoteChannelList() != null) {
            remoteChannels = preferenceManager.getRemoteChannelList();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LogcatLogger.debug(tag, "#onCreateView");
        View rootView = inflater.inflate(R.layout.player_remote_key, container, false);
        channelNumberView = rootView.findViewById(R.id.remote_channel_number);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogcatLogger.debug(tag, "#onDestroy");
        LogcatLogger.debug(tag, "#removeCountDownTimer");

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = null;
    }

    @Override
    public void onStop() {
        super.onStop();

        LogcatLogger.debug(tag, "#onStop");
        LogcatLogger.debug(tag, "#removeCountDownTimer");

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = null;
    }

    /**
     * Navigates when the target path differs, ignoring case, from the playing one, or when no
     * player host is set.
     * playerCallback must be an ExoPlayerFragment.
     */
    public final void tuneToChannel(String id) {
        LogcatLogger.debug(tag, "targetPath= " + id);
        if (id != null) {
            if (playerCallback != null) {

                // The path is compared ignoring case. Choosing the channel already playing shows a
                // toast instead of navigating.
                if (!id.equalsIgnoreCase(((ExoPlayerFragment) playerCallback).currentTargetPath)) {
                    ExoPlayerFragment playerFragment = (ExoPlayerFragment) playerCallback;
                    if (playerFragment.previousChannelInfo != null) {
                        playerFragment.previousChannelInfo = null;
                    }
                    NavigationHelper.handlePlayerClick(activity, id, "Player>RemoteKeyNavigation");

                } else {
                    Toast.makeText(activity, getString(R.string.playing_same_channel), Toast.LENGTH_LONG).show();
                    LogcatLogger.debug(tag, getString(R.string.playing_same_channel));
                }
            } else {
                // With no player host, the channel is opened without comparing to the playing one.
                NavigationHelper.handlePlayerClick(activity, id, "Player>RemoteKeyNavigation");
            }
        }
    }

    //show channel not found
    public final void showChannelNotFound() {
        Toast.makeText(getActivity(),
                "Channel Not Found", Toast.LENGTH_SHORT).show();
        // Clears the typed text and hides the view, ending the entry just as a finished lookup
        // does.
        channelNumberView.setText("");
        setNumberVisible(false);
    }

    /**
     * Hiding also empties the text, so the next handleKeyEvent starts a new number.
     */
    public void setNumberVisible(boolean visible) {
        if (visible) {
            channelNumberView.setVisibility(View.VISIBLE);
        } else {
            channelNumberView.setVisibility(View.GONE);
            channelNumberView.setText("");
        }
    }

    public void handleKeyEvent(KeyEvent keyEvent) {
        setNumberVisible(true);
        // getDisplayLabel gives the key's printable character, such as '7' for the 7 key.
        String displayLabel = String.valueOf(keyEvent.getDisplayLabel());
        LogcatLogger.debug(tag, "onKeyDown: " + displayLabel);
        // Digits build up: keys 1, 2 and 5 show 125.
        channelNumberView.setText(channelNumberView.getText().toString().concat(displayLabel.toString()));
        try {
            // trim removes surrounding spaces and control characters. Text with any other
            // non-digit, or too long for an int such as eleven digits, falls back to 0.
            channelNumber = Integer.parseInt(channelNumberView.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Fall back to 0 when the typed text is not a number
            channelNumber = 0;
        }

        LogcatLogger.debug(tag, "remoteKey " + channelNumber);

        // Built once, then cancelled and restarted on each key, so the countdown always runs from
        // the last key. onStop and onDestroy drop it, so the next key builds a new one.
        if (countDownTimer == null) {
            countDownTimer = new ActionCountdownTimer(this,
                    timeoutSeconds * 1000,
                    1000, 3);
        } else {
            countDownTimer.cancel();
        }

        countDownTimer.start();
    }
}
