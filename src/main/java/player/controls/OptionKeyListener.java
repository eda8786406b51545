package player.controls;

import android.view.KeyEvent;
import android.view.View;

/**
 * Keys on the first row of the track dialog: mode 0 the Auto row of the video qualities, any
 * other mode the Off row of the subtitles. Up on that row is consumed when nothing lies above it,
 * so focus stays in the panel; back gives the player its tracking and the skip-intro focus back
 * and lets the dialog close itself.
 */
public class OptionKeyListener implements View.OnKeyListener {
    public final TrackSelectionDialog owner;
    public final int mode;

    public OptionKeyListener(TrackSelectionDialog owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (owner.playerFragment != null) {
                owner.playerFragment.trackingDisabled = false;
                owner.playerFragment.requestSkipIntroFocus();
            }
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            View first = mode == 0 ? owner.autoView : owner.subtitleOffView;
            // the subtitles' Off row has the audio rows above it when the dialog lists both
            return v == first && v.focusSearch(View.FOCUS_UP) == null;
        }
        return false;
    }
}
