/*
 * Builds the property maps of two analytics events and hands each one to
 * AnalyticsTracker.trackEvent with code 0, under the names "page view" and "banner click". Each
 * public method fills a new HashMap from its arguments and sends it straight away, so the class
 * keeps no state and its calls need no particular order. Object and String arguments go through
 * valueOf, so every text property holds a non-empty string. Int arguments go into the map as
 * numbers.
 */
package utils;

import java.util.HashMap;
import java.util.Map;

import app.analytics3.AnalyticsTracker;

/**
 * The page-view and banner-click events of SectionFragment, sent through AnalyticsTracker (which
 * adds the common keys and drops the event while no tracker is set).
 */
public final class AnalyticsEvents {
    private AnalyticsEvents() {
    }

    /**
     * carouselId, position and pageIndex are boxed to Integer and never become "NA". Every other
     * argument becomes a string, so the values in one event have mixed types.
     */
    public static void sendPageView(int carouselId, Object streamSource, int position, Object videoId, Object title,
                                    Object language, Object partner, Object partnerCode, Object mediaId,
                                    Object creationTempId, Object subCategory, int pageIndex, String menuCode,
                                    String trackingId, String recoType) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("carousel id", carouselId);
        properties.put("source", valueOf(streamSource));
        properties.put("carousel position", position);
        properties.put("video id", valueOf(videoId));
        properties.put("title", valueOf(title));
        properties.put("language", valueOf(language));
        properties.put("partner", valueOf(partner));
        properties.put("partner code", valueOf(partnerCode));
        properties.put("media id", valueOf(mediaId));
        properties.put("creation template id", valueOf(creationTempId));
        properties.put("sub category", valueOf(subCategory));
        properties.put("page index", pageIndex);
        // menuCode, trackingId and recoType are typed as String but still pass through valueOf, so
        // a null or empty value is sent as "NA".
        properties.put("menu", valueOf(menuCode));
        properties.put("myreco tracking id", valueOf(trackingId));
        properties.put("myreco type", valueOf(recoType));
        AnalyticsTracker.trackEvent(0, "page view", properties);
    }

    /**
     * Some keys differ from the argument names. bannerGenre is sent as "genre", bannerSection as
     * "section" and position as "banner position". position and carouselId stay numeric.
     */
    public static void sendBannerClick(String actionType, String buttonLabel, Object bannerTitle, Object bannerGenre,
                                       Object bannerPartner, Object bannerLanguage, Object bannerMetadata,
                                       Object bannerPath, Object bannerType, Object bannerSource,
                                       Object bannerCategory, String bannerSection, Object bannerTvShow,
                                       Object bannerPlan, Object bannerTarget, int position, int carouselId,
                                       String trackingId, String recoType) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("action type", valueOf(actionType));
        properties.put("button label", valueOf(buttonLabel));
        properties.put("banner title", valueOf(bannerTitle));
        properties.put("genre", valueOf(bannerGenre));
        properties.put("partner", valueOf(bannerPartner));
        properties.put("language", valueOf(bannerLanguage));
        properties.put("metadata", valueOf(bannerMetadata));
        properties.put("path", valueOf(bannerPath));
        properties.put("banner type", valueOf(bannerType));
        properties.put("source", valueOf(bannerSource));
        properties.put("category", valueOf(bannerCategory));
        properties.put("section", valueOf(bannerSection));
        properties.put("tv show", valueOf(bannerTvShow));
        properties.put("plan", valueOf(bannerPlan));
        properties.put("target", valueOf(bannerTarget));
        properties.put("banner position", position);
        properties.put("carousel id", carouselId);
        properties.put("myreco tracking id", valueOf(trackingId));
        properties.put("myreco type", valueOf(recoType));
        AnalyticsTracker.trackEvent(0, "banner click", properties);
    }

    /** Missing values are sent as "NA", as the callers do for the tracking id. */
    private static String valueOf(Object value) {
        // Null is tested first because String.valueOf(null) would give the text "null". An empty
        // rendering is also replaced. Examples: null gives "NA", "" gives "NA", 0 gives "0", and a
        // single space is kept as " ".
        return value == null || String.valueOf(value).isEmpty() ? "NA" : String.valueOf(value);
    }
}
