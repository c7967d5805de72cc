package com.telmeno.photovideodownloadinstasave.AD;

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
import com.telmeno.photovideodownloadinstasave.R;

import java.util.Random;

public class Comman extends AppController {
    // Index of the randomly picked app shown in the cross-promotion card
    public static int ii;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    public static String AdmobDeviceID="1A8FED96B558946C8DCFFC86021F0C4F";

    public static String MORE_APPS="https://play.google.com/store/apps/developer?id=Sample+Apps";

//Native Addd Methods

    public static void AMNative(final Context ctx, final ViewGroup viewGroup, final ViewGroup blur, final TemplateView templateView) {
        AdLoader.Builder builder = new AdLoader.Builder(ctx, AllAdsKeyPlace.AM_NATIVE_BIG_HOME);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                templateView.setNativeAd(unifiedNativeAd);
                templateView.setVisibility(View.VISIBLE);
                viewGroup.setVisibility(View.GONE);
                blur.setVisibility(View.GONE);
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                Log.e("failedNATIVE", "" + errorCode);
                // Handle the failure by logging, altering the UI,
                AdRectangleCommon( ctx,viewGroup,blur,templateView);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }


            @Override
            public void onAdImpression() {
                super.onAdImpression();

            }
        }).build();
        String testDeviceId = "D7B092E1F1D7CD0E722F8E144465953B";

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(testDeviceId).build();
        adLoader.loadAd(adRequest);



    }





    //Rectangular Add Methods

    public static void AdRectangleCommon(final Context context, final ViewGroup viewGroup, final ViewGroup blur, final TemplateView templateView) {
        final AdView mAdView = new AdView(context);
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mAdView.setAdUnitId(AllAdsKeyPlace.AM_MEDIUM_RECTANGLE);
        final AdRequest adRequest2 = new AdRequest.Builder().addTestDevice(AdmobDeviceID).build();
        mAdView.loadAd(adRequest2);


        //Set an AdListener

        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                viewGroup.removeAllViews();
                viewGroup.setVisibility(View.VISIBLE);
                templateView.setVisibility(View.GONE);
                blur.setVisibility(View.GONE);
                viewGroup.addView(mAdView);
            }

            @Override
            public void onAdFailedToLoad(int i) {

                if (appList.isEmpty()){

                    templateView.setVisibility(View.GONE);
                    viewGroup.setVisibility(View.GONE);
                    blur.setVisibility(View.VISIBLE);

                }
                else{

                    sdkDialogMedium(context,viewGroup);
                    templateView.setVisibility(View.GONE);
                    viewGroup.setVisibility(View.VISIBLE);
                    blur.setVisibility(View.GONE);

                }


            }
        });
    }


    //Rectangular cross-promotion card, shown when the rectangle ad fails

    public static void sdkDialogMedium(final Context act, ViewGroup ll_container) {

        LayoutInflater inflater = LayoutInflater.from(act);

        //inflating XML layout
        View adHolderView = inflater.inflate(R.layout.sdk_view_medium, ll_container, false);
        ll_container.addView(adHolderView);

        //layout components initialisation

        ImageView mediaOne = adHolderView.findViewById(R.id.img_data);
        ImageView logoOne = adHolderView.findViewById(R.id.icon);
        TextView headingOne = adHolderView.findViewById(R.id.primary);
        TextView headingTwo = adHolderView.findViewById(R.id.secondary);
        TextView descriptionOne = adHolderView.findViewById(R.id.body);
        Button callToActionOneButton = adHolderView.findViewById(R.id.cta);

        Random rand = new Random();

        if (appList!=null)
        {
            for (int i = 0; i < appList.size(); i++) {

                ii = rand.nextInt(appList.size());
                final int index = ii;

                //setting XML layout components data
                Glide.with(act).load(appList.get(ii).getLogo()).into(logoOne);
                Glide.with(act).load(appList.get(ii).getPromoBanner()).into(mediaOne);
                headingOne.setText(appList.get(ii).getAppName());
                headingTwo.setText("Sample Apps");
                descriptionOne.setText(appList.get(ii).getShortDiscription());

                callToActionOneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String url = appList.get(index).getPackageName();

                        try {
                            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+ url)));
                        }
                    }
                });
            }
        }


    }



    public static void sdkDialogSmall(final Context act, ViewGroup ll_container) {

        LayoutInflater inflater = LayoutInflater.from(act);

        //inflating XML layout
        View adHolderView = inflater.inflate(R.layout.sdk_view_small, ll_container, false);
        ll_container.addView(adHolderView);

        //layout components initialisation

        ImageView logoOne = adHolderView.findViewById(R.id.icon);
        TextView headingOne = adHolderView.findViewById(R.id.primary);
        TextView headingTwo = adHolderView.findViewById(R.id.secondary);
        TextView descriptionOne = adHolderView.findViewById(R.id.body);
        Button callToActionOneButton = adHolderView.findViewById(R.id.cta);

        Random rand = new Random();
        if (appList!=null)
        {
            for (int i = 0; i < appList.size(); i++) {
                ii = rand.nextInt(appList.size());
                final int index = ii;
                //setting XML layout components data
                Glide.with(act).load(appList.get(ii).getLogo()).into(logoOne);

                headingOne.setText(appList.get(ii).getAppName());
                headingTwo.setText("Sample Apps");
                descriptionOne.setText(appList.get(ii).getShortDiscription());

                callToActionOneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String url = appList.get(index).getPackageName();

                        try {
                            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+ url)));
                        }
                    }
                });
            }
        }



    }



    public static void DialogSmall(final Context context, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View adHolderView = inflater.inflate(R.layout.view_small, viewGroup, false);


        viewGroup.addView(adHolderView);





    }





//Small Native Add Methods


    public static void AMNativeSmall(final Context ctx, final ViewGroup viewGroup, final ViewGroup blur, final TemplateView templateView) {

        AdLoader.Builder builder = new AdLoader.Builder(ctx, AllAdsKeyPlace.AM_NATIVE_BIG_HOME);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                templateView.setNativeAd(unifiedNativeAd);
                templateView.setVisibility(View.VISIBLE);
                viewGroup.setVisibility(View.GONE);
                blur.setVisibility(View.GONE);


            }
        });

        AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                Log.e("failedNATIVE", "" + errorCode);


                // Handle the failure by logging, altering the UI, and so on.
                AdsmallbannerCommon( ctx,viewGroup,blur,templateView);
            }


            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }


            @Override
            public void onAdImpression() {
                super.onAdImpression();

            }
        }).build();


        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdmobDeviceID).build();


        adLoader.loadAd(adRequest);
    }




    //Large Banner Add Methods
    public static void AdsmallbannerCommon(final Context context, final ViewGroup viewGroup, final ViewGroup blur, final TemplateView templateView) {
        final AdView mAdView = new AdView(context);
        mAdView.setAdUnitId(AllAdsKeyPlace.AM_MEDIUM_RECTANGLE);
        mAdView.setAdSize(AdSize.LARGE_BANNER);
        final AdRequest adRequest2 = new AdRequest.Builder().addTestDevice(AdmobDeviceID).build();
        mAdView.loadAd(adRequest2);


        //Set an AdListener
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
            public void onAdFailedToLoad(int i) {



                if (appList.isEmpty()){

                    DialogSmall(context,blur);
                    templateView.setVisibility(View.GONE);
                    viewGroup.setVisibility(View.GONE);
                    blur.setVisibility(View.VISIBLE);

                }
                else{

                    sdkDialogSmall(context,viewGroup);
                    templateView.setVisibility(View.GONE);
                    viewGroup.setVisibility(View.VISIBLE);
                    blur.setVisibility(View.GONE);

                }




            }
        });
    }



//Share Url

    public static void shareLink(Context context) {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name1));
            String shareMessage = "\nLet me recommend you this application\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.telmeno.photovideodownloadinstasave" + "\n\n";
            i.putExtra(Intent.EXTRA_TEXT, shareMessage);
            context.startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {
        }
    }


//Rate APP

    public static void rateApp(Context context)
    {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }

    }


//More Apps

    public static void moreApp(Context context)
    {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MORE_APPS)));
    }




}
