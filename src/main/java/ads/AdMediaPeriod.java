package ads;

import android.net.Uri;

/**
 * One ad of an ad group of an AdsMediaPeriod: where the ad is played from once its URI is known.
 */
public class AdMediaPeriod {
    public final int adGroupIndex;
    public final int adIndexInAdGroup;
    /** The ad's media URI; null until the ad playback state names it. */
    public Uri adUri;

    public AdMediaPeriod(int adGroupIndex, int adIndexInAdGroup) {
        this.adGroupIndex = adGroupIndex;
        this.adIndexInAdGroup = adIndexInAdGroup;
    }
}
