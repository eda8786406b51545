// Stand-in for the Google IMA SDK's AdsLoader (not served by any registry here). The app only keeps a
// reference to one and releases it; ads are not fetched, so the stand-in loads nothing.
package com.google.ads.interactivemedia.v3.api;

public interface AdsLoader {
    /** Frees what the loader holds. */
    void release();
}
