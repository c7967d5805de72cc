package com.telmeno.photovideodownloadinstasave;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.telmeno.photovideodownloadinstasave.MoreApps.AppDetail;
import com.telmeno.photovideodownloadinstasave.MoreApps.Comman;
import com.telmeno.photovideodownloadinstasave.MoreApps.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import standin.SdkServer;

/** The README's start: launches the app's splash under Robolectric against the stand-in SDK server. */
public class StartExample extends AppTest {

    @Test
    public void start() throws Exception {
        HttpServer sdk = SdkServer.start(80, "stubs/data/apps.tsv");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 100 && Comman.appDetailList.isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Opened: " + next.getComponent().getShortClassName());
        for (AppDetail app : Comman.appDetailList) {
            System.out.println("  " + app.getAppname() + " (" + app.getPackageName() + ")");
        }
        sdk.stop(0);
    }
}
