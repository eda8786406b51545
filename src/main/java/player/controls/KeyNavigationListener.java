/*
 * Handles remote keys for option views in the track-selection dialog, whose tags are Pairs of row
 * and column. In mode 1, up on the first option wraps focus to the last subtitle option and
 * scrolls the language list to the top. Back restores the player's tracking and skip-intro focus
 * without consuming the key.
 */
package player.controls;

import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;

public class KeyNavigationListener implements View.OnKeyListener {
    public final TrackSelectionDialog owner;
    public final int mode;
    public final ScrollView scrollView;

    public KeyNavigationListener(TrackSelectionDialog owner, int mode, ScrollView sv_language) {
        this.owner = owner;
        this.mode = mode;
        this.scrollView = sv_language;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                View view = null;
                // Every up press needs a tag that is a Pair of Integers, or these casts throw,
                // whatever the mode.
                Pair tag = (Pair) v.getTag();
                int r = (Integer) tag.first;
                int c = (Integer) tag.second;
                switch (mode) {
                    case 1:
                        if (owner.subtitleTrackCount > 0) {
                            if (r == 0 && c == 0) {
                                if (owner.subtitleOptionViews != null) {
                                    // Picks the last row's last column. Example: counts of 2 and 3
                                    // select [1][2].
                                    view = owner.subtitleOptionViews[owner.subtitleGroupCount - 1][owner.currentSubtitleTrackCount - 1];
                                    if (view != null) {
                                        scrollView.scrollTo(0, 0);
                                        // Returning true consumes the up key so the default focus
                                        // search does not move focus again.
                                        view.requestFocus();
                                        return true;
                                    }
                                }
                            }
                        } else {
                            // With no language tracks, the key is consumed only when
                            // subtitleTrackGroups is empty.
                            return owner.subtitleTrackGroups.length == 0 && owner.subtitleTrackCount == 0;
                        }
                        break;
                }
            }
        }

        // This check ignores the action, so back runs the reset on both key down and key up.
        // Returning false leaves back to the dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            owner.playerFragment.trackingDisabled = false;
            owner.playerFragment.requestSkipIntroFocus();
        }
        return false;
    }
}
