/*
 * Pairs a view's Pair tag with a text label for the track-selection dialog.
 */
package player.controls;

import android.util.Pair;

public class TagInfo {
    public Pair tag;
    public String label;

    public TagInfo(TrackSelectionDialog trackSelectionDialog, Pair tag, String label) {
        this.tag = tag;
        this.label = label;
    }
}
