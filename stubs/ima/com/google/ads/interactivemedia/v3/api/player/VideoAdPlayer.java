// Stand-in for the Google IMA SDK's VideoAdPlayer (not served here): only the callback the app calls.
package com.google.ads.interactivemedia.v3.api.player;

public interface VideoAdPlayer {

    interface VideoAdPlayerCallback {
        void onLoaded(AdMediaInfo adMediaInfo);
    }
}
