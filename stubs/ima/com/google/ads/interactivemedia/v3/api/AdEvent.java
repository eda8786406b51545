// Stand-in for the Google IMA SDK's AdEvent (com.google.ads.interactivemedia.v3:interactivemedia), which no
// registry here serves. Only what the app names; ads are not fetched, so no event is ever raised.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {

    AdEventType getType();

    enum AdEventType {
        AD_BREAK_READY, AD_BREAK_STARTED, AD_BREAK_ENDED, AD_PROGRESS, ALL_ADS_COMPLETED, CLICKED,
        COMPLETED, CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED, FIRST_QUARTILE, LOADED, MIDPOINT,
        PAUSED, RESUMED, SKIPPED, STARTED, THIRD_QUARTILE, TAPPED, LOG
    }

    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }
}
