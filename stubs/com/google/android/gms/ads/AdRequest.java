// Stand-in for Google Mobile Ads' AdRequest, which this build can't have. No ad is ever fetched,
// so the test device ids are dropped.
package com.google.android.gms.ads;

public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        /**
         * Builds an empty request; the library's carries the request's settings.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
