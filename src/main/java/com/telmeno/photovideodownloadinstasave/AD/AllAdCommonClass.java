package com.telmeno.photovideodownloadinstasave.AD;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AllAdCommonClass {

    public static InterstitialAd mInterstitialAd;
    private static MyListener myListener;

    public interface MyListener {
        void callback();
    }

    /***** Requests an interstitial, shown later by AdShowActivityQue ******/

    public static void AdSplashRequestQue(Activity activity) {
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(AllAdsKeyPlace.AM_INTERSTITIAL);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (myListener != null) {
                    myListener.callback();
                    myListener = null;
                }
                mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice(AllAdsKeyPlace.TestDeviceID).build());
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice(AllAdsKeyPlace.TestDeviceID).build());
    }

    /***** Shows the interstitial and calls back when it closes, or at once when none is loaded ******/

    public static void AdShowActivityQue(Activity activity, MyListener listener) {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            myListener = listener;
            mInterstitialAd.show();
        } else {
            listener.callback();
            AdSplashRequestQue(activity);
        }
    }
}
