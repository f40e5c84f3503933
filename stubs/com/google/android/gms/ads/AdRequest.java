// A stand-in for Google Mobile Ads, which is not rebuilt; loadAd shows nothing.
package com.google.android.gms.ads;

import java.util.HashSet;

public class AdRequest {
    /** Test device ids. */
    public final HashSet<String> d = new HashSet<String>();

    public static class Builder {
        /** The request being built. */
        public final AdRequest a = new AdRequest();

        public AdRequest build() {
            return a;
        }
    }
}
