/*
 * Static helpers shared across the app: app lists, a network check, layered ad loading, share and
 * store links. Ad loading runs as a fallback chain: AMNative tries a native ad, on failure
 * AdRectangleCommon tries a medium-rectangle banner, and if that fails too, a house card from
 * AppController.appList or the blur view is shown. AMNativeSmall, AdsmallbannerCommon,
 * sdkDialogSmall and DialogSmall form the same chain for smaller slots. Each callback that sets
 * visibility leaves exactly one of templateView, the container or blur visible. The shown MoreApps
 * activities read appDetailList, cross, hotlink and acwise and rebuild main from them.
 */
package com.telmeno.photovideodownloadinstasave.MoreApps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.telmeno.photovideodownloadinstasave.AD.AllAdsKeyPlace;
import com.telmeno.photovideodownloadinstasave.AD.AppController;
import com.telmeno.photovideodownloadinstasave.AD.TemplateView;
import com.telmeno.photovideodownloadinstasave.R;

import java.util.ArrayList;
import java.util.Random;

public class Comman {

    /**
     * Apps shown in the exit and skip grids; the activities also use its emptiness to choose
     * between opening a grid screen and closing the app.
     */
    public static ArrayList<AppDetail> appDetailList = new ArrayList<>();
    public static ArrayList<AppDetail> hotlink = new ArrayList<>();
    /**
     * Shuffled in place each time an activity rebuilds main, so the order of this list itself
     * changes, not only the copy in main.
     */
    public static ArrayList<AppDetail> acwise = new ArrayList<>();
    public static ArrayList<AppDetail> cross = new ArrayList<>();
    /**
     * Rebuilt from scratch (clear, then cross, hotlink, shuffled acwise) in each MoreApps
     * activity's onCreate, so earlier runs do not stack up; it holds the same AppDetail references
     * as the source lists.
     */
    public static ArrayList<AppDetail> main = new ArrayList<>();

    public static String flag;
    public static String click = "";
    /**
     * Test-device id passed to addTestDevice by AMNativeSmall and both banner stages; AMNative
     * passes its own literal instead.
     */
    public static String AdmobDeviceID = "1A8FED96B558946C8DCFFC86021F0C4F";
    public static String MORE_APPS="https://play.google.com/store/apps/developer?id=Example+Developer";

    /**
     * True only when an active network exists and reports connected; when there is no active
     * network, getActiveNetworkInfo returns null and the result is false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /***** All Ads Show ******/

    public static void AMNative(Context ctx, final ViewGroup viewGroup, final ViewGroup blur, final TemplateView templateView) {

        // Big native slot: on success the native ad goes into templateView and the container and
        // blur are hidden; on failure the same three views are handed to AdRectangleCommon, so
        // callers start the whole chain here.
        AdLoader.Builder builder =
                new AdLoader.Builder(ctx, AllAdsKeyPlace.AM_NATIVE_BIG_HOME);
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        templateView.setNativeAd(unifiedNativeAd);
                        templateView.setVisibility(View.VISIBLE);
                        viewGroup.setVisibility(View.GONE);
                        blur.setVisibility(View.GONE);
                    }
                });

        // The failure callback changes no visibility itself and leaves that to the next stage;
        // onAdLoaded and onAdImpression only call super.
        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("failedNATIVE", errorCode + "");
                        AdRectangleCommon(ctx, viewGroup, blur, templateView);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().addTestDevice("D706F0ABC29E15910E87C38A67960AF0").build());
    }

    /***** bigRectangle *****/

    public static void AdRectangleCommon(Context context, ViewGroup viewGroup, ViewGroup blur, TemplateView templateView) {
        // Medium-rectangle (300x250) banner stage. On success the container is emptied before the
        // AdView is added, so repeated calls do not stack banners, and the other two views are
        // hidden.
        AdView mAdView = new AdView(context);
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mAdView.setAdUnitId(AllAdsKeyPlace.AM_MEDIUM_RECTANGLE);
        mAdView.loadAd(new AdRequest.Builder().addTestDevice(AdmobDeviceID).build());
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                viewGroup.removeAllViews();
                viewGroup.setVisibility(View.VISIBLE);
                templateView.setVisibility(View.GONE);
                blur.setVisibility(View.GONE);
                viewGroup.addView(mAdView);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // An empty AppController.appList means no house card can be built, so only blur is
                // shown; otherwise a random house card is inflated into the container.
                if (AppController.appList.isEmpty()) {
                    templateView.setVisibility(View.GONE);
                    viewGroup.setVisibility(View.GONE);
                    blur.setVisibility(View.VISIBLE);
                } else {
                    Comman.sdkDialogMedium(context, viewGroup);
                    templateView.setVisibility(View.GONE);
                    viewGroup.setVisibility(View.VISIBLE);
                    blur.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Index of the latest random pick from AppController.appList, overwritten on every loop pass
     * in both sdkDialog methods; click handlers capture their own copy in index instead.
     */
    public static int ii;

    /**
     * Inflates the medium house card into viewGroup and fills it from a random
     * AppController.appList entry. The loop runs size() times, but each pass writes the same views
     * and replaces the click listener. The last pick is what stays on screen and what the button
     * opens: with three apps and picks 2, 0, 1, app 1 is shown.
     */
    public static void sdkDialogMedium(Context act, ViewGroup viewGroup) {

        LayoutInflater inflater = LayoutInflater.from(act);

        // attachToRoot false lets the layout take viewGroup's layout params, and the addView call
        // then attaches it.
        View layoutView = inflater.inflate(R.layout.sdk_view_medium, viewGroup, false);
        viewGroup.addView(layoutView);

        ImageView imgData = layoutView.findViewById(R.id.img_data);
        ImageView img_icon = layoutView.findViewById(R.id.icon);
        TextView txt_primary = layoutView.findViewById(R.id.primary);
        TextView txt_second = layoutView.findViewById(R.id.secondary);
        TextView txt_body = layoutView.findViewById(R.id.body);
        Button btn_install = layoutView.findViewById(R.id.cta);

        Random random = new Random();
        // A null list skips filling and leaves the card with its layout defaults; an empty list
        // runs no passes, so nextInt is never called with zero.
        if (AppController.appList != null) {
            for (int i = 0; i < AppController.appList.size(); i++) {
                ii = random.nextInt(AppController.appList.size());
                final int index = ii;
                Glide.with(act).load(AppController.appList.get(ii).getLogo())
                        .into(img_icon);
                Glide.with(act).load(AppController.appList.get(ii).getPromoBanner())
                        .into(imgData);
                txt_primary.setText(AppController.appList.get(ii).getAppName());
                txt_second.setText("Example Apps");
                txt_body.setText(AppController.appList.get(ii).getShortDiscription());
                // The install button first tries the Play Store app through a market URI; when no
                // activity handles that, it falls back to the web store page.
                btn_install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String app_package_name = AppController.appList.get(index).getPackageName();
                        try {
                            act.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + app_package_name)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            act.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + app_package_name)));
                        }
                    }
                });

            }
        }
    }

    /**
     * Same flow as sdkDialogMedium, but with the small layout and no banner image; the last of the
     * size() random picks is what stays shown.
     */
    public static void sdkDialogSmall(Context act, ViewGroup viewGroup) {

        LayoutInflater inflater = LayoutInflater.from(act);

        View layoutView = inflater.inflate(R.layout.sdk_view_small, viewGroup, false);
        viewGroup.addView(layoutView);

        ImageView img_icon = layoutView.findViewById(R.id.icon);
        TextView txt_primary = layoutView.findViewById(R.id.primary);
        TextView txt_second = layoutView.findViewById(R.id.secondary);
        TextView txt_body = layoutView.findViewById(R.id.body);
        Button btn_install = layoutView.findViewById(R.id.cta);

        Random random = new Random();
        int i;
        if (AppController.appList != null) {
            for (i = 0; i < AppController.appList.size(); i++) {
                ii = random.nextInt(AppController.appList.size());
                final int index = ii;
                Glide.with(act).load(AppController.appList.get(ii).getLogo())
                        .into(img_icon);
                txt_primary.setText(AppController.appList.get(ii).getAppName());
                txt_second.setText("Example Apps");
                txt_body.setText(AppController.appList.get(ii).getShortDiscription());
                btn_install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String app_package_name = AppController.appList.get(index).getPackageName();
                        try {
                            act.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + app_package_name)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            act.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + app_package_name)));
                        }
                    }
                });

            }
        }

    }

    /**
     * Inflates the static small layout into viewGroup with no data binding; the small chain uses
     * it when there are no house apps.
     */
    public static void DialogSmall(Context act, ViewGroup viewGroup) {

        LayoutInflater inflater = LayoutInflater.from(act);
        View layoutView = inflater.inflate(R.layout.view_small, viewGroup, false);
        viewGroup.addView(layoutView);

    }

    /***** small Banner *****/

    public static void AMNativeSmall(Context ctx, final ViewGroup viewGroup, final ViewGroup blur, final TemplateView templateView) {

        // Small-slot version of AMNative: same native unit and view toggling, but failure falls
        // through to AdsmallbannerCommon and the request uses AdmobDeviceID.
        AdLoader.Builder builder =
                new AdLoader.Builder(ctx, AllAdsKeyPlace.AM_NATIVE_BIG_HOME);
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        templateView.setNativeAd(unifiedNativeAd);
                        templateView.setVisibility(View.VISIBLE);
                        viewGroup.setVisibility(View.GONE);
                        blur.setVisibility(View.GONE);
                    }
                });

        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("failedNATIVE", errorCode + "");
                        AdsmallbannerCommon(ctx,viewGroup,blur,templateView);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().addTestDevice(AdmobDeviceID).build());
    }

    /**
     * Large-banner (320x100) stage for small slots; on success it empties the container, adds the
     * AdView and hides the other views, as AdRectangleCommon does.
     */
    public static void AdsmallbannerCommon(Context context, ViewGroup frameLayout, ViewGroup blur, TemplateView templateView) {
        final AdView mAdView = new AdView(context);
        mAdView.setAdUnitId(AllAdsKeyPlace.AM_MEDIUM_RECTANGLE);
        mAdView.setAdSize(AdSize.LARGE_BANNER);
        mAdView.loadAd(new AdRequest.Builder().addTestDevice(AdmobDeviceID).build());
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                frameLayout.removeAllViews();
                frameLayout.setVisibility(View.VISIBLE);
                templateView.setVisibility(View.GONE);
                blur.setVisibility(View.GONE);
                frameLayout.addView(mAdView);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // With no house apps, DialogSmall fills blur itself, so the visible blur shows the
                // static small layout; otherwise a random house card goes into frameLayout.
                if (AppController.appList.isEmpty()) {
                    Comman.DialogSmall(context, blur);
                    templateView.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.GONE);
                    blur.setVisibility(View.VISIBLE);
                } else {
                    Comman.sdkDialogSmall(context, frameLayout);
                    templateView.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.VISIBLE);
                    blur.setVisibility(View.GONE);
                }
            }
        });
    }


    /***** This Method For Share Link *****/

    public static void shareLink(Context context) {
        // Opens a share chooser whose text ends in this app's store link; any exception while
        // building or starting the intent is caught and ignored, so a failure shows nothing.
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name1));
            String sAux = "\nLet me recommend you this application\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=" + "com.telmeno.photovideodownloadinstasave" + "\n\n";
            sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
            context. startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch (Exception e) {
        }
    }

    /***** This Method For Rate App *****/

    public static void rateApp(Context context) {
        // Opens this app's store page, first through the market scheme. NO_HISTORY keeps the store
        // screen out of the back stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it in its own
        // task.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // When no app handles market URIs, the same page opens over http in whatever handles
            // web links.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Opens MORE_APPS with no fallback; if nothing handles the URI, startActivity throws
     * ActivityNotFoundException to the caller.
     */
    public static void moreApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Comman.MORE_APPS)));
    }
}
