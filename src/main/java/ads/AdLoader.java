package ads;

/**
 * Loads the ads of an AdsMediaPeriod (the IMA ad tag loader implements it) and tells the ads
 * source which ad groups exist through AdPlaybackState updates.
 */
public interface AdLoader {
}
