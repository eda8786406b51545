package ads;

/**
 * Told when an ad of an AdsMediaPeriod has been prepared; the ad's loader is then informed.
 */
public class AdHelper {
    public final AdsMediaPeriod mediaPeriod;

    public AdHelper(AdsMediaPeriod mediaPeriod) {
        this.mediaPeriod = mediaPeriod;
    }
}
