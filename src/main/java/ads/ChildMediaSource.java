package ads;

import com.google.android.exoplayer2.source.ads.AdPlaybackState;

/**
 * A period of an AdsMediaSource's content, with the ad playback state of the ads id it belongs to.
 */
public class ChildMediaSource {
    public final Object adsId;
    public AdPlaybackState adPlaybackState;

    public ChildMediaSource(Object adsId, AdPlaybackState adPlaybackState) {
        this.adsId = adsId;
        this.adPlaybackState = adPlaybackState;
    }
}
