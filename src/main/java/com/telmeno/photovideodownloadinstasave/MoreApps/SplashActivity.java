/*
 * Splash screen that fetches a promoted-app listing over HTTP while a fixed 6-second timer runs,
 * then picks the next screen from what the fetch stored. Adsdata queues a Volley GET whose
 * response clears the shared static lists in Comman and AppController and refills them. It does
 * this by running each JSON array through jsondata for the combined list and through one
 * section-specific parser. callhome posts a delayed runnable on handler; online it navigates from
 * the ad sequence callback, offline it navigates directly. Both paths open SkipActivity when
 * appDetailList is non-empty, else StartActivity, so the result depends on whether the response
 * arrived within the delay. onDestroy cancels the pending runnable.
 */
package com.telmeno.photovideodownloadinstasave.MoreApps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.telmeno.photovideodownloadinstasave.AD.AllAdCommonClass;
import com.telmeno.photovideodownloadinstasave.AD.AllAdsKeyPlace;
import com.telmeno.photovideodownloadinstasave.AD.AppController;
import com.telmeno.photovideodownloadinstasave.AD.AppData;
import com.telmeno.photovideodownloadinstasave.Activity.StartActivity;
import com.telmeno.photovideodownloadinstasave.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {

    Animation animMove, animSlideup;
    TextView text;
    ProgressBar progress_bar;
    JSONObject jsonObject;
    JSONArray jsonArray1, jsonArray2, jsonArray3;
    /**
     * Holds the delayed navigation runnable so onDestroy can remove it; created during
     * construction on the main thread, so it runs there.
     */
    Handler handler = new Handler();
    /**
     * The query names this app's package; the response is read as a JSON object holding
     * ads_show_flag and three arrays.
     */
    private static String url = "http://sdk.example/sdk/Web-services/Displayrecord.php?PackageName=com.telmeno.photovideodownloadinstasave&&DAId=113";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        // The request is only queued here and nothing waits for it; the timer started by callhome
        // is the only delay before navigation.
        Adsdata();
        callhome();


        MobileAds.initialize(this, AllAdsKeyPlace.AM_AppID);
        AllAdCommonClass.AdSplashRequestQue(SplashActivity.this);
        progress_bar = findViewById(R.id.progress_bar);
        text = findViewById(R.id.text);
        animSlideup = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        animMove = AnimationUtils.loadAnimation(this, R.anim.move);

        progress_bar.startAnimation(animSlideup);
        text.startAnimation(animMove);


    }

    @Override
    public void onBackPressed() {
        // Only finishes; the onDestroy that follows removes the pending navigation runnable.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the splash left early: the next screen must not open
        handler.removeCallbacksAndMessages(null);
    }

    public void Adsdata() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                jsonObject = new JSONObject(response);
                                // a new launch in the same process lists each app once, not again
                                Comman.appDetailList.clear();
                                Comman.cross.clear();
                                Comman.hotlink.clear();
                                Comman.acwise.clear();
                                AppController.appList.clear();
                                // A missing key throws JSONException and skips every later array,
                                // leaving the already-cleared lists partly filled or empty.
                                Comman.flag = jsonObject.getString("ads_show_flag");
                                jsonArray1 = jsonObject.getJSONArray("Cross_platform_data");
                                // Each array is parsed twice, once into the combined lists and
                                // once into its section list. Arrays of 2, 3 and 1 entries give 6
                                // entries in appDetailList and appList, and 2, 3 and 1 in cross,
                                // hotlink and acwise.
                                jsondata(jsonArray1);
                                jsoncross(jsonArray1);
                                jsonArray2 = jsonObject.getJSONArray("All_hotlink");
                                jsondata(jsonArray2);
                                jsonhot(jsonArray2);
                                jsonArray3 = jsonObject.getJSONArray("Accountwise_App");
                                jsondata(jsonArray3);
                                jsonacc(jsonArray3);
                            } catch (final JSONException e) {
                                // A parse failure is only logged; navigation later sees whatever
                                // was added before it.
                                Log.e("JsonError", e.getMessage());
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("VolleyError", String.valueOf(error.getMessage()));
            }
        });
        // Each attempt times out after 3000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(3000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
         // A new request queue is created on every call.
         Volley.newRequestQueue(this).add(stringRequest);
    }

    public void jsondata(JSONArray jsonArray) {
        Log.e("contactsError", jsonArray.toString());
        // The try wraps the whole loop, so an entry missing AppName, PackageName, Logo or
        // PromoBanner stops parsing there and keeps the entries added before it.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                AppDetail appDetail = new AppDetail();
                String name = c.getString("AppName");
                String packagename = c.getString("PackageName");
                String logo = c.getString("Logo");
                String banner = c.getString("PromoBanner");
                appDetail.setAppname(name);
                appDetail.setPackageName(packagename);
                appDetail.setThumbnailUrl(logo);
                appDetail.setBannerurl(banner);
                Comman.appDetailList.add(appDetail);
                // appList receives a parallel AppData per entry; ShortDescription is read with
                // optString, so its absence does not stop the loop.
                AppController.appList.add(new AppData(name, packagename, logo, banner, c.optString("ShortDescription")));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void jsoncross(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                AppDetail appDetail = new AppDetail();
                String name = c.getString("AppName");
                String packagename = c.getString("PackageName");
                String logo = c.getString("Logo");
                String banner = c.getString("PromoBanner");
                appDetail.setAppname(name);
                appDetail.setPackageName(packagename);
                appDetail.setThumbnailUrl(logo);
                appDetail.setBannerurl(banner);
                Comman.cross.add(appDetail);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void jsonhot(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                AppDetail appDetail = new AppDetail();
                String name = c.getString("AppName");
                String packagename = c.getString("PackageName");
                String logo = c.getString("Logo");
                String banner = c.getString("PromoBanner");
                appDetail.setAppname(name);
                appDetail.setPackageName(packagename);
                appDetail.setThumbnailUrl(logo);
                appDetail.setBannerurl(banner);
                Comman.hotlink.add(appDetail);
                // Only the first hotlink entry's package is stored; Adsdata never clears click, so
                // an empty array leaves the value from an earlier fill.
                if (i==0){
                    Comman.click=packagename;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void jsonacc(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                AppDetail appDetail = new AppDetail();
                String name = c.getString("AppName");
                String packagename = c.getString("PackageName");
                String logo = c.getString("Logo");
                String banner = c.getString("PromoBanner");
                appDetail.setAppname(name);
                appDetail.setPackageName(packagename);
                appDetail.setThumbnailUrl(logo);
                appDetail.setBannerurl(banner);
                Comman.acwise.add(appDetail);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void callhome(){

        // Logged before the delay, so the size reflects any earlier fill in this process, not this
        // request.
        Log.e("Size",Comman.appDetailList.size()+"");
        // After 6000 ms the screen is chosen from whatever the response stored by then, including
        // nothing if it has not arrived.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (Comman.isNetworkConnected(SplashActivity.this)) {
                    // Online, navigation happens only inside the ad sequence's callback, and the
                    // list size is checked at the moment that callback runs.
                    AllAdCommonClass.AdShowActivityQue(SplashActivity.this, new AllAdCommonClass.MyListener() {
                        @Override
                        public void callback() {
                            if (Comman.appDetailList.size() > 0) {

                                Intent i = new Intent(SplashActivity.this, SkipActivity.class);
                                startActivity(i);

                            } else {
                                Intent i = new Intent(SplashActivity.this, StartActivity.class);
                                startActivity(i);
                            }

                        }
                    });
                } else {
                    // Offline, the list has normally not been refilled in this launch, but static
                    // entries from an earlier launch in the same process still count.
                    if (Comman.appDetailList.size() > 0) {

                        Intent i = new Intent(SplashActivity.this, SkipActivity.class);
                        startActivity(i);

                    } else {
                        Intent i = new Intent(SplashActivity.this, StartActivity.class);
                        startActivity(i);
                    }
                }
                // Reached as soon as AdShowActivityQue returns, whether or not its callback has
                // run yet.
                finish();
            }
        }, 6000);
    }
}
