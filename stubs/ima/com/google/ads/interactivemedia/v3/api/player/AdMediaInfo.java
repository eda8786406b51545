// Stand-in for the Google IMA SDK's AdMediaInfo (not served here): the URL of one ad's media.
package com.google.ads.interactivemedia.v3.api.player;

public class AdMediaInfo {

    private final String url;

    public AdMediaInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
