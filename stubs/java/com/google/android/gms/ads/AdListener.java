/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no registry
 * here serves: only the members this app calls. It never fills an ad: every load reports
 * onAdFailedToLoad(ERROR_CODE_NO_FILL) to its listener, posted on the main looper, as the real SDK
 * answers after the call returns.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdImpression() {
    }

    public void onAdClosed() {
    }

    /** Posts the no-fill answer of a load to the listener that is set when the main looper runs it. */
    static void noFill(final Holder holder) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (holder.adListener != null) {
                    holder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    static class Holder {
        AdListener adListener;
    }
}
