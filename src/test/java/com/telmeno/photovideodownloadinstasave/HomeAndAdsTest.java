package com.telmeno.photovideodownloadinstasave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.telmeno.photovideodownloadinstasave.AD.AllAdCommonClass;
import com.telmeno.photovideodownloadinstasave.AD.AppController;
import com.telmeno.photovideodownloadinstasave.AD.AppData;
import com.telmeno.photovideodownloadinstasave.AD.AppDataAdapter2;
import com.telmeno.photovideodownloadinstasave.AD.TemplateView;
import com.telmeno.photovideodownloadinstasave.Activity.MainActivity;
import com.telmeno.photovideodownloadinstasave.Activity.StartActivity;
import com.telmeno.photovideodownloadinstasave.MoreApps.Comman;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Collections;

/** Jobs 3, 5 and 11: home, the main screen's tabs and ads, the ad fallbacks and the cross-promotion. */
public class HomeAndAdsTest extends AppTest {
    static final AppData COLLAGE = new AppData("Photo Collage Maker", "com.telmeno.photocollage", "", "", "Put your photos together");

    interface AdCall {
        void load(Context context, ViewGroup viewGroup, ViewGroup blur, TemplateView templateView);
    }

    /** Lets no store app answer, only a web browser, as on a phone without Google Play. */
    private static void onlyABrowser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void homeStartsSharesRatesAndGives() throws Exception {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        home.findViewById(R.id.start).performClick();
        opened(home, MainActivity.class);
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.start).performClick();
        opened(home, MainActivity.class);

        home.findViewById(R.id.share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.telmeno.photovideodownloadinstasave"));
        home.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.telmeno.photovideodownloadinstasave", next(home));
        Comman.click = "com.telmeno.videostatus";
        home.findViewById(R.id.gift).performClick();
        assertEquals("market://details?id=com.telmeno.videostatus", next(home));

        onlyABrowser();
        home.findViewById(R.id.rate).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.telmeno.photovideodownloadinstasave", next(home));
        home.findViewById(R.id.gift).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.telmeno.videostatus", next(home));
    }

    @Test
    public void homeAsksNoPermissionItHasAndKeepsItsPlaceholderWhenNoAdComes() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        idle();
        assertNull(shadowOf(home).getLastRequestedPermission());
        assertEquals(View.VISIBLE, home.findViewById(R.id.img).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.imgBLur).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.my_template_large).getVisibility());
    }

    @Test
    public void mainScreenTintsTheSelectedTabAndStaysUsableWithoutAds() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        idle();
        TabLayout tabs = main.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        PorterDuffColorFilter white = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        PorterDuffColorFilter grey = new PorterDuffColorFilter(Color.parseColor("#FFC4C2C2"), PorterDuff.Mode.SRC_ATOP);
        tabs.getTabAt(1).select();
        assertEquals(grey, ((ImageView) tabs.getTabAt(0).getCustomView()).getColorFilter());
        assertEquals(white, ((ImageView) tabs.getTabAt(1).getCustomView()).getColorFilter());
        assertEquals(grey, ((ImageView) tabs.getTabAt(2).getCustomView()).getColorFilter());
        assertEquals(1, main.viewPager.getCurrentItem());
        tabs.getTabAt(2).select();
        assertEquals(grey, ((ImageView) tabs.getTabAt(1).getCustomView()).getColorFilter());
        assertEquals(white, ((ImageView) tabs.getTabAt(2).getCustomView()).getColorFilter());

        assertEquals(View.VISIBLE, main.findViewById(R.id.customLL).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.my_template_small).getVisibility());
        assertTrue(((FrameLayout) main.findViewById(R.id.adaptiveContainer)).getChildAt(0) instanceof AdView);
    }

    /** When neither the native ad nor the banner comes: the promoted app's card, or the placeholder. */
    private void fallsBackToTheCardOrThePlaceholder(AdCall medium, AdCall small) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout ads = new FrameLayout(activity);
        FrameLayout blur = new FrameLayout(activity);
        TemplateView template = new TemplateView(activity, null);
        medium.load(activity, ads, blur, template);
        idle();
        idle();
        assertEquals(View.GONE, ads.getVisibility());
        assertEquals(View.VISIBLE, blur.getVisibility());
        small.load(activity, ads, blur, template);
        idle();
        idle();
        assertEquals(1, blur.getChildCount());

        AppController.appList.add(COLLAGE);
        for (AdCall call : new AdCall[]{medium, small}) {
            ads.removeAllViews();
            call.load(activity, ads, blur, template);
            idle();
            idle();
            assertEquals(View.VISIBLE, ads.getVisibility());
            assertEquals(View.GONE, blur.getVisibility());
            assertEquals(View.GONE, template.getVisibility());
            assertEquals("Photo Collage Maker", ((TextView) ads.findViewById(R.id.primary)).getText().toString());
            assertEquals("Put your photos together", ((TextView) ads.findViewById(R.id.body)).getText().toString());
            ads.findViewById(R.id.cta).performClick();
            assertEquals("market://details?id=com.telmeno.photocollage", next(activity));
        }
        onlyABrowser();
        ads.findViewById(R.id.cta).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.telmeno.photocollage", next(activity));
    }

    @Test
    public void adCommanFallsBack() throws Exception {
        fallsBackToTheCardOrThePlaceholder(com.telmeno.photovideodownloadinstasave.AD.Comman::AMNative,
                com.telmeno.photovideodownloadinstasave.AD.Comman::AMNativeSmall);
    }

    @Test
    public void moreAppsCommanFallsBack() throws Exception {
        fallsBackToTheCardOrThePlaceholder(Comman::AMNative, Comman::AMNativeSmall);
    }

    @Test
    public void sharesRatesAndShowsMoreApps() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.telmeno.photovideodownloadinstasave.AD.Comman.shareLink(activity);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.telmeno.photovideodownloadinstasave"));
        Comman.shareLink(activity);
        assertEquals(Intent.ACTION_SEND, ((Intent) shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        com.telmeno.photovideodownloadinstasave.AD.Comman.moreApp(activity);
        assertEquals(com.telmeno.photovideodownloadinstasave.AD.Comman.MORE_APPS, next(activity));
        Comman.moreApp(activity);
        assertEquals(Comman.MORE_APPS, next(activity));
        com.telmeno.photovideodownloadinstasave.AD.Comman.rateApp(activity);
        assertEquals("market://details?id=com.telmeno.photovideodownloadinstasave", next(activity));
        onlyABrowser();
        Comman.rateApp(activity);
        assertEquals("http://play.google.com/store/apps/details?id=com.telmeno.photovideodownloadinstasave", next(activity));
    }

    @Test
    public void appListOpensTheStorePageOfARow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new AppDataAdapter2(activity, new ArrayList<>(Collections.singletonList(COLLAGE))));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Photo Collage Maker", ((TextView) list.getChildAt(0).findViewById(R.id.txt_app_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.main_click).performClick();
        assertEquals("market://details?id=com.telmeno.photocollage", next(activity));
    }

    @Test
    public void interstitialQueueCallsBackAtOnceWhenNoneIsLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AllAdCommonClass.AdSplashRequestQue(activity);
        idle();
        boolean[] called = {false};
        AllAdCommonClass.AdShowActivityQue(activity, () -> called[0] = true);
        assertTrue(called[0]);
    }
}
