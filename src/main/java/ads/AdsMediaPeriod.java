package ads;

import android.net.Uri;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.SinglePeriodAdTimeline;

/**
 * Client-side ads around one content source: the ad playback state the AdLoader reports, one
 * AdMediaPeriod per ad of each ad group, and the timeline the content and the ads make together.
 */
public class AdsMediaPeriod {

    /** Told each time the combined timeline changes. */
    public interface Listener {
        void onTimelineChanged(AdsMediaPeriod source, Timeline timeline);
    }

    public final AdLoader adLoader;
    public final Listener listener;
    /** Null until the loader reports the first state. */
    public AdPlaybackState adPlaybackState;
    /** [ad group][ad in group]; an entry is null until the ad is played. */
    public AdMediaPeriod[][] adMediaPeriods = new AdMediaPeriod[0][];
    /** The content's own timeline; null until the content source has one. */
    public Timeline contentTimeline;

    public AdsMediaPeriod(AdLoader adLoader, Listener listener) {
        this.adLoader = adLoader;
        this.listener = listener;
    }

    /** Gives each ad period known so far the URI the current ad playback state names for it. */
    public void updateAdGroups() {
        if (adPlaybackState == null) {
            return;
        }
        for (int group = 0; group < adMediaPeriods.length; group++) {
            AdMediaPeriod[] ads = adMediaPeriods[group];
            if (ads == null || group >= adPlaybackState.adGroupCount) {
                continue;
            }
            AdPlaybackState.AdGroup adGroup = adPlaybackState.getAdGroup(group);
            for (int ad = 0; ad < ads.length; ad++) {
                AdMediaPeriod adMediaPeriod = ads[ad];
                if (adMediaPeriod != null && adMediaPeriod.adUri == null && ad < adGroup.uris.length) {
                    Uri uri = adGroup.uris[ad];
                    if (uri != null) {
                        adMediaPeriod.adUri = uri;
                    }
                }
            }
        }
    }

    /** Publishes the content timeline with the ad groups once both are known. */
    public void refresh() {
        if (contentTimeline != null && adPlaybackState != null && listener != null) {
            Timeline timeline = adPlaybackState.adGroupCount == 0
                    ? contentTimeline
                    : new SinglePeriodAdTimeline(contentTimeline, adPlaybackState);
            listener.onTimelineChanged(this, timeline);
        }
    }
}
