// Stand-in for ExoPlayer's IMA extension (com.google.android.exoplayer2:extension-ima:2.19.1, not served
// here), under the name the tree calls: ImaServerSideAdInsertionMediaSource.AdsLoader.MediaSourceResourceHolder,
// what the loader keeps for one media source until it is released.
package adinsertion;

import com.google.ads.interactivemedia.v3.api.AdsLoader;

public final class AdSessionHolder {

    public final FifteenMinuteTimerToken source;
    public final PartnerAdapter player;
    public final AdsLoader adsLoader;

    public AdSessionHolder(FifteenMinuteTimerToken source, PartnerAdapter player, AdsLoader adsLoader, AdInsertionOptions unused) {
        this.source = source;
        this.player = player;
        this.adsLoader = adsLoader;
    }
}
