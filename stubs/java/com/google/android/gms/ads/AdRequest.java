/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no registry
 * here serves: only the members this app calls. It never fills an ad: every load reports
 * onAdFailedToLoad(ERROR_CODE_NO_FILL) to its listener, posted on the main looper, as the real SDK
 * answers after the call returns.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
