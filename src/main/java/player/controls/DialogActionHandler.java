package player.controls;

import android.widget.Button;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

import dialog.DialogCallback;
import app.player.PlayerHost;
import app.analytics3.AppPreferences;

/**
 * The type of object depends on type. Clicks in the default case cast it to ExoPlayerFragment, and
 * dismiss in case 0 casts it to DialogContext. A mismatched pair throws ClassCastException.
 */
public class DialogActionHandler implements DialogCallback {

    public final Object object;
    public final int type;

    public DialogActionHandler(Object object, int type) {
        this.type = type;
        this.object = object;
    }

    @Override
    public void onButtonClick(Button button, Object obj) {
        switch (type) {
            case 0:
            case 1:
                break;
            default:
                if (obj != null) {
                    String action = (String) obj;
                    // Only "exit", in any letter case, finishes the host activity. Null, empty or
                    // any other action falls through to scheduleStreamCheck.
                    if (!action.equalsIgnoreCase("")) {
                        if (action.equalsIgnoreCase("exit")) {
                            ((ExoPlayerFragment)object).hostActivity.finish();
                            return;
                        }
                    }
                }
                ExoPlayerFragment fragment = (ExoPlayerFragment)object;
                fragment.scheduleStreamCheck();
                break;
        }
    }


    @Override
    public void onDismiss() {
        switch (type) {
            case 0:
                AppPreferences instance = AppPreferences.getInstance(((DialogContext)object).overlay.hostActivity);
                // Both preference flags are one-shot: each is reset to false once handled.
                if (instance.getBoolean("pref_key_player_start_record")) {
                    instance.putBoolean("pref_key_player_start_record", Boolean.FALSE);
                    final ProgressRow progressItem = ((DialogContext)object).overlay.progressRow;
                    if (progressItem != null) {
                        progressItem.updateRecordingState(false, "REC_PROGRESS");
                    }
                    final PlayerHost playerFragment = ((DialogContext)object).overlay.playerFragment;
                    if (playerFragment != null) {
                        ((ExoPlayerFragment) playerFragment).updateControlsFlag();
                    }
                }
                // This flag is checked whether or not start_record was set.
                if (instance.getBoolean("pref_key_player_need_pause")) {
                    ((DialogContext)object).overlay.setAutomationEnabled(false);
                    instance.putBoolean("pref_key_player_need_pause", Boolean.FALSE);
                    return;
                }
            // Case 0 falls into default, which does nothing.
            default:
        }
    }
}
