/*
 * Callback for scrub gestures on a TimeBar, reporting positions at start, movement and stop.
 */
package app.ui2;

import com.google.android.exoplayer2.ui.TimeBar;

public interface ScrubListener {
    void onScrubStart(TimeBar timeBar, long position);

    void onScrubMove(TimeBar timeBar, long position, boolean fromUser);

    void onScrubStop(TimeBar timeBar, long position);
}
