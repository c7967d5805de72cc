/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no registry
 * here serves: only the members this app calls. It never fills an ad: every load reports
 * onAdFailedToLoad(ERROR_CODE_NO_FILL) to its listener, posted on the main looper, as the real SDK
 * answers after the call returns.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final AdListener.Holder holder = new AdListener.Holder();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        holder.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdListener.noFill(holder);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
