// Stand-in for the IMA PAL SDK's ConsentSettings (com.google.android.gms:play-services-pal, not served
// here): holds the storage consent the app gives the nonce loader.
package com.google.ads.interactivemedia.pal;

public class ConsentSettings {

    private final Boolean allowStorage;

    private ConsentSettings(Boolean allowStorage) {
        this.allowStorage = allowStorage;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Boolean allowStorage() {
        return allowStorage;
    }

    public static class Builder {
        private Boolean allowStorage = Boolean.FALSE;

        public Builder allowStorage(Boolean allowStorage) {
            this.allowStorage = allowStorage;
            return this;
        }

        public ConsentSettings build() {
            return new ConsentSettings(allowStorage);
        }
    }
}
