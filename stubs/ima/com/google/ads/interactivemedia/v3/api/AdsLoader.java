// Stand-in for the Google IMA SDK's AdsLoader (not served by any registry here). The app only keeps a
// reference to one; ads are not fetched, so the stand-in loads nothing.
package com.google.ads.interactivemedia.v3.api;

public interface AdsLoader {
}
