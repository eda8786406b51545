// Stand-in for the IMA PAL SDK's NonceLoader (not served here). Ads are not fetched, so the stand-in only
// keeps its context and consent settings.
package com.google.ads.interactivemedia.pal;

import android.content.Context;

public class NonceLoader {

    private final Context context;
    private final ConsentSettings consentSettings;

    public NonceLoader(Context context, ConsentSettings consentSettings) {
        this.context = context;
        this.consentSettings = consentSettings;
    }

    public Context getContext() {
        return context;
    }

    public ConsentSettings getConsentSettings() {
        return consentSettings;
    }

    public void release() {
    }
}
