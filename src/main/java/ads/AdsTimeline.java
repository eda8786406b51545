package ads;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ForwardingTimeline;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;

import java.util.Map;

/**
 * A content timeline whose periods carry the ad playback state of their ads id (the period uid);
 * periods without one keep the content's own.
 */
public class AdsTimeline extends ForwardingTimeline {
    public final Map adPlaybackStates;

    public AdsTimeline(Timeline contentTimeline, Map adPlaybackStates) {
        super(contentTimeline);
        this.adPlaybackStates = adPlaybackStates;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        super.getPeriod(periodIndex, period, true);
        Object state = period.uid != null ? adPlaybackStates.get(period.uid) : null;
        if (state instanceof AdPlaybackState) {
            period.set(setIds ? period.id : null, setIds ? period.uid : null, period.windowIndex,
                    period.durationUs, period.getPositionInWindowUs(), (AdPlaybackState) state, period.isPlaceholder);
        } else if (!setIds) {
            period.id = null;
            period.uid = null;
        }
        return period;
    }
}
