package com.telmeno.photovideodownloadinstasave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.telmeno.photovideodownloadinstasave.AD.AppController;
import com.telmeno.photovideodownloadinstasave.Activity.MainActivity;
import com.telmeno.photovideodownloadinstasave.Activity.StartActivity;
import com.telmeno.photovideodownloadinstasave.MoreApps.Comman;
import com.telmeno.photovideodownloadinstasave.MoreApps.ExitActivity;
import com.telmeno.photovideodownloadinstasave.MoreApps.ExitActivity1;
import com.telmeno.photovideodownloadinstasave.MoreApps.SkipActivity;
import com.telmeno.photovideodownloadinstasave.MoreApps.SkipActivity1;
import com.telmeno.photovideodownloadinstasave.MoreApps.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.SdkServer;

/** Jobs 1, 2 and 4: splash, more-apps screens and the exit flow, against the stand-in SDK server. */
public class MoreAppsTest extends AppTest {

    /** Runs the splash with the server up, down or answering junk, and returns the screen it opens after 6 s. */
    private android.app.Activity splash(HttpServer server, long settleMillis) throws Exception {
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            if (settleMillis == 0) {
                waitFor(() -> !Comman.appDetailList.isEmpty());
            } else {
                Thread.sleep(settleMillis);
                idle();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertTrue(splash.isFinishing());
            return shadowOf(splash).getNextStartedActivity().getComponent().getClassName().equals(SkipActivity.class.getName())
                    ? Robolectric.buildActivity(SkipActivity.class).setup().get() : null;
        } finally {
            if (server != null) {
                server.stop(0);
            }
        }
    }

    private SkipActivity splashWithApps() throws Exception {
        return (SkipActivity) splash(SdkServer.start(80, "stubs/data/apps.tsv"), 0);
    }

    @Test
    public void splashFillsTheListsAndOpensTheSkipScreen() throws Exception {
        SkipActivity skip = splashWithApps();
        RecyclerView grid = skip.findViewById(R.id.moreappdata);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Photo Collage Maker", ((TextView) grid.getChildAt(0).findViewById(R.id.appname)).getText().toString());
        assertEquals("com.telmeno.videostatus", Comman.click);
        assertEquals(1, Comman.cross.size());
        assertEquals(2, Comman.hotlink.size());
        assertEquals(1, Comman.acwise.size());
        assertEquals(4, AppController.appList.size());
        assertEquals("Keep the status videos you like", AppController.appList.get(1).getShortDiscription());

        grid.getChildAt(2).findViewById(R.id.install).performClick();
        Intent store = shadowOf(skip).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.telmeno.reelsmusic", store.getDataString());

        skip.findViewById(R.id.skip).performClick();
        opened(skip, StartActivity.class);
        skip.onBackPressed();
        opened(skip, ExitActivity.class);

        // launched again in the same process: each app is listed once
        splash(SdkServer.start(80, "stubs/data/apps.tsv"), 1000);
        assertEquals(4, Comman.appDetailList.size());
        assertEquals(4, AppController.appList.size());
        assertEquals(2, Comman.hotlink.size());
    }

    @Test
    public void splashLeftWithBackOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void splashOpensHomeWhenTheServerIsDownOrAnswersJunk() throws Exception {
        assertEquals(null, splash(null, 1000));
        assertTrue(Comman.appDetailList.isEmpty());

        HttpServer junk = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        junk.createContext("/", exchange -> {
            byte[] body = "<html>Service Unavailable</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        junk.start();
        assertEquals(null, splash(junk, 1000));
        assertTrue(Comman.appDetailList.isEmpty());
        assertTrue(AppController.appList.isEmpty());
    }

    @Test
    public void skipScreenOneStartsTheApplication() {
        SkipActivity1 skip = Robolectric.buildActivity(SkipActivity1.class).setup().get();
        assertEquals("Start Application", ((TextView) skip.findViewById(R.id.text)).getText().toString());
        skip.findViewById(R.id.skip).performClick();
        opened(skip, MainActivity.class);
    }

    @Test
    public void exitFlowCountsDownThenGoesThroughTheExitScreens() throws Exception {
        splashWithApps();
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView yes = dialog.findViewById(R.id.yes);
        assertFalse(yes.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("3", yes.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(yes.isEnabled());
        assertEquals("YES", yes.getText().toString());
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        ExitActivity exit = opened(home, ExitActivity.class);
        TextView exitYes = exit.findViewById(R.id.yes);
        assertFalse(exitYes.isEnabled());
        exit.findViewById(R.id.no).performClick();
        opened(exit, StartActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(exitYes.isEnabled());
        exitYes.performClick();
        ExitActivity1 last = opened(exit, ExitActivity1.class);

        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            last.findViewById(R.id.exit).performClick();
        } catch (RuntimeException expected) {
            // System.exit(0) is refused here, after finishAffinity()
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(last.isFinishing());
    }
}
