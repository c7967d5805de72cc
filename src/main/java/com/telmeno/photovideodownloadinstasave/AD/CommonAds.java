package com.telmeno.photovideodownloadinstasave.AD;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.telmeno.photovideodownloadinstasave.R;

public class CommonAds {
    static UnifiedNativeAd unifiedNativeAd;
    private static int NativeAddLoaded = -1;




    public static void NativeAdd(final Context context, final ViewGroup viewGroup, final ImageView ic_nativeimage, final ImageView progressBar) {

        try {

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View inflate = layoutInflater.inflate(R.layout.am_activity_native_ads_temp, viewGroup, false);
            final TemplateView templateView = inflate.findViewById(R.id.my_template_large);
            inflate.findViewById(R.id.my_template_small).setVisibility(View.GONE);
            templateView.setVisibility(View.GONE);
            viewGroup.removeAllViews();
            viewGroup.addView(inflate);

            AdLoader.Builder builder = new AdLoader.Builder(context, AllAdsKeyPlace.AM_NATIVE_BIG_HOME);

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                    templateView.setVisibility(View.VISIBLE);
                    ic_nativeimage.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);

                    templateView.setStyles(styles);
                    templateView.setNativeAd(unifiedNativeAd);


                }
            });

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {

                    Log.e("NativeAds", "Error" + errorCode);

                    ic_nativeimage.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    templateView.setVisibility(View.GONE);

                    try {

                        AdView mAdView = new AdView(context);
                        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        mAdView.setAdUnitId(AllAdsKeyPlace.AM_MEDIUM_RECTANGLE);
                        final AdRequest adRequest2 = new AdRequest.Builder().addTestDevice(AllAdsKeyPlace.TestDeviceID).build();
                        mAdView.loadAd(adRequest2);
                        mAdView.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                try {
                                    progressBar.setVisibility(View.GONE);
                                    ic_nativeimage.setVisibility(View.GONE);
                                    viewGroup.removeAllViews();
                                    viewGroup.addView(mAdView);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                                progressBar.setVisibility(View.VISIBLE);
                                ic_nativeimage.setVisibility(View.VISIBLE);

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).build();

            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllAdsKeyPlace.TestDeviceID).build();

            adLoader.loadAd(adRequest);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void NativeBannerAdd120(final Context context, final ViewGroup viewGroup, final LinearLayout progressBarLayout) {
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View inflate = layoutInflater.inflate(R.layout.am_activity_native_ads_temp, viewGroup, false);
            final TemplateView templateView = inflate.findViewById(R.id.my_template_small);
            inflate.findViewById(R.id.my_template_large).setVisibility(View.GONE);
            templateView.setVisibility(View.GONE);

            viewGroup.removeAllViews();
            viewGroup.addView(inflate);
            AdLoader.Builder builder = new AdLoader.Builder(context, AllAdsKeyPlace.AM_NATIVE_BIG_HOME);

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                    templateView.setVisibility(View.VISIBLE);
                    progressBarLayout.setVisibility(View.GONE);

                    templateView.setStyles(styles);
                    templateView.setNativeAd(unifiedNativeAd);


                }
            });

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {

                    templateView.setVisibility(View.GONE);

                    try {

                        AdView mAdView = new AdView(context);
                        mAdView.setAdSize(AdSize.LARGE_BANNER);
                        mAdView.setAdUnitId(AllAdsKeyPlace.AM_MEDIUM_RECTANGLE);
                        final AdRequest adRequest2 = new AdRequest.Builder().addTestDevice(AllAdsKeyPlace.TestDeviceID).build();
                        mAdView.loadAd(adRequest2);
                        mAdView.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                try {
                                    progressBarLayout.setVisibility(View.GONE);
                                    viewGroup.removeAllViews();
                                    viewGroup.addView(mAdView);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);

                                progressBarLayout.setVisibility(View.VISIBLE);

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).build();

            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllAdsKeyPlace.TestDeviceID).build();

            adLoader.loadAd(adRequest);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    public static void adaptiveBanner(Context context, FrameLayout frameLayout) {

        AdView mAdView  = new AdView(context);
        mAdView.setAdUnitId(AllAdsKeyPlace.AM_ADAPTIVE_BANNER);
        frameLayout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllAdsKeyPlace.TestDeviceID).build();
        mAdView.setAdSize(getAdSize(context));
        mAdView.loadAd(adRequest);
    }
    private static AdSize getAdSize(Context context) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display =((Activity)context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

}
