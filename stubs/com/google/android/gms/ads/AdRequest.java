// A stand-in for Google Mobile Ads, which is not rebuilt; loadAd shows nothing.
package com.google.android.gms.ads;

import java.util.HashSet;

public class AdRequest {
    public final HashSet<String> testDevices = new HashSet<String>();

    public static class Builder {
        /** The request being built. */
        public final AdRequest request = new AdRequest();

        public Builder addTestDevice(String deviceId) {
            request.testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
