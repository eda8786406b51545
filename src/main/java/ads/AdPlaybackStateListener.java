package ads;

/**
 * Receives the AdLoader's ad playback states for an AdsMediaPeriod until it is released.
 */
public class AdPlaybackStateListener {
    public final AdsMediaPeriod mediaPeriod;
    /** Once set, later states are ignored. */
    public volatile boolean released;

    public AdPlaybackStateListener(AdsMediaPeriod mediaPeriod) {
        this.mediaPeriod = mediaPeriod;
    }

    public void release() {
        released = true;
    }
}
