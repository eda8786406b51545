package ads;

import com.google.android.exoplayer2.Timeline;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Content with server-side inserted ads: the ad playback state of each ads id, the content
 * periods that use them, and the timeline published from the content timeline and those states.
 */
public class AdsMediaSource {

    /** Told each time the published timeline changes. */
    public interface Listener {
        void onTimelineChanged(AdsMediaSource source, Timeline timeline);
    }

    public final Listener listener;
    /** The content periods by key (ChildMediaSource). */
    public final Map childMediaSources = new LinkedHashMap();
    /** The period used last; it may have left childMediaSources already. */
    public ChildMediaSource lastChild;
    /** Ad playback state by ads id (AdPlaybackState). */
    public Map latestAdPlaybackStates = Collections.emptyMap();
    /** The content timeline; null until the content source has one. */
    public Timeline timeline;
    /** The timeline published last. */
    public Timeline sourceTimeline;

    public AdsMediaSource(Listener listener) {
        this.listener = listener;
    }

    public void refreshSourceInfo(Timeline timeline) {
        sourceTimeline = timeline;
        if (listener != null) {
            listener.onTimelineChanged(this, timeline);
        }
    }
}
