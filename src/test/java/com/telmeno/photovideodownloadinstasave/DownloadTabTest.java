package com.telmeno.photovideodownloadinstasave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;

import com.sun.net.httpserver.HttpsServer;
import com.telmeno.photovideodownloadinstasave.Activity.MainActivity;
import com.telmeno.photovideodownloadinstasave.DataBase.DBController;
import com.telmeno.photovideodownloadinstasave.Fragment.DownloadFragment;
import com.telmeno.photovideodownloadinstasave.models.InstaImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.InstagramServer;

/** Jobs 6 and 7: checking and saving a post in the download tab, against the stand-in Instagram. */
public class DownloadTabTest extends AppTest {
    static final String PHOTO = "https://www.instagram.com/p/Cx1sunset/";
    static final String VIDEO = "https://www.instagram.com/p/Cv2waves/";
    static final String ERROR = "Please Add Photo link url or Video Url Or You Do not Download Private Profile Url or Image.";

    HttpsServer instagram;
    ActivityController<MainActivity> screen;
    MainActivity activity;
    DownloadFragment tab;

    @Before
    public void openTab() throws Exception {
        instagram = InstagramServer.start(443, "stubs/data");
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        activity = screen.get();
        idle();
        tab = (DownloadFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void stopServer() {
        instagram.stop(0);
    }

    private void check(String url) throws InterruptedException {
        tab.enterurl.setText(url);
        tab.chech_url.performClick();
        waitFor(() -> tab.ivPlayBtn.getVisibility() == View.VISIBLE);
    }

    /**
     * Taps the download button while playing the system's download service, which ends the download with
     * the given status once the tap has returned (or after 2 s), and waits for the toast of that end.
     */
    private ShadowDownloadManager.ShadowRequest save(int status) throws InterruptedException {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        int before = downloads.getRequestCount();
        AtomicBoolean returned = new AtomicBoolean();
        Thread system = new Thread(() -> {
            while (downloads.getRequestCount() == before) {
                Thread.yield();
            }
            for (long end = System.currentTimeMillis() + 2000; !returned.get() && System.currentTimeMillis() < end; ) {
                Thread.yield();
            }
            shadowOf(downloads.getRequest(before)).setStatus(status);
        });
        system.start();
        tab.ivPlayBtn.performClick();
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(before));
        assertEquals("the tap waited for the download", 0, request.getStatus());
        returned.set(true);
        system.join(10000);
        String end = status == DownloadManager.STATUS_SUCCESSFUL ? "Download Complete" : "Download Failed";
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && end.equals(ShadowToast.getTextOfLatestToast().trim()));
        return request;
    }

    private static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast().trim();
    }

    @Test
    public void checksAndSavesAPhotoPost() throws Exception {
        tab.chech_url.performClick();
        assertEquals("Please Enter Url First", toast());

        tab.enterurl.setText("https://example.com/p/Cx1sunset/");
        tab.chech_url.performClick();
        assertEquals(ERROR, tab.txtError.getText().toString());

        check(PHOTO);
        assertEquals(View.VISIBLE, tab.ivPlayBtn.getVisibility());
        assertEquals(View.GONE, tab.play.getVisibility());

        ShadowDownloadManager.ShadowRequest request = save(DownloadManager.STATUS_SUCCESSFUL);
        assertEquals("https://www.instagram.com/media/sunset.jpg", request.getUri().toString());
        File folder = new File(Environment.getExternalStorageDirectory(), "Instagram Story Downloader");
        assertEquals(folder.getAbsolutePath(), new File(request.getDestination().getPath()).getParent());
        assertTrue(request.getDestination().getPath().endsWith(".jpg"));
        assertTrue(tab.txtpath.getText().toString().startsWith("/Instagram Story Downloader/"));
        ArrayList<InstaImage> rows = new DBController(activity).getAllInstaImages();
        assertEquals(1, rows.size());
        assertEquals(PHOTO, rows.get(0).get_instaImageURL());
        assertEquals("Golden hour at the pier #sunset", rows.get(0).get_caption());
        assertEquals(request.getDestination().getPath(), rows.get(0).get_path());

        int requests = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
        tab.ivPlayBtn.performClick();
        assertEquals("Post Already Downloaded", toast());
        tab.enterurl.setText("https://www.instagram.com/travelwithmia/");
        tab.ivPlayBtn.performClick();
        assertEquals("Wrong URL", toast());
        assertEquals(requests, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertEquals(1, new DBController(activity).getTotalImages());

        // the next download ends on its own status, not on the first one's
        check(VIDEO);
        save(DownloadManager.STATUS_FAILED);
    }

    @Test
    public void showsThePlayIconForAVideoAndTheErrorForAnUnknownPost() throws Exception {
        check(VIDEO);
        assertEquals(View.VISIBLE, tab.play.getVisibility());
        assertEquals("https://www.instagram.com/media/waves.mp4", save(DownloadManager.STATUS_SUCCESSFUL).getUri().toString());

        tab.play.setVisibility(View.GONE);
        tab.ivPlayBtn.setVisibility(View.GONE);
        check("https://www.instagram.com/p/NoSuchPost/");
        assertEquals(ERROR, tab.txtError.getText().toString());
        // the button is still there: a tap saves nothing, not the video read before, and says so
        int requests = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
        tab.ivPlayBtn.performClick();
        assertEquals("Download Failed", toast());
        assertEquals(requests, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void needsANetwork() {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tab.enterurl.setText(PHOTO);
        tab.chech_url.performClick();
        assertEquals("Check Internet Connection", toast());
    }

    @Test
    public void pastesClearsAndSavesCopiedLinks() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "look at this"));
        tab.paste.performClick();
        assertEquals("look at this", tab.enterurl.getText().toString());
        activity.findViewById(R.id.cancel).performClick();
        assertEquals("", tab.enterurl.getText().toString());

        clipboard.setPrimaryClip(ClipData.newPlainText("URL", VIDEO));
        DBController db = new DBController(activity);
        waitFor(() -> db.isURLPresent(VIDEO));
        InstaImage row = db.getAllInstaImages().get(0);
        assertEquals("Morning set at the point break", row.get_caption());
        assertTrue(row.get_path().endsWith(".mp4"));
        assertEquals(6542, new File(row.get_path()).length());

        clipboard.setPrimaryClip(ClipData.newPlainText("URL", VIDEO));
        assertEquals("Post Already Downloaded", toast());
        assertEquals(1, activity.viewPager.getCurrentItem());

        // a post that can't be saved: the failure is logged and its end reaches the tab
        clipboard.setPrimaryClip(ClipData.newPlainText("URL", "https://www.instagram.com/p/NoSuchPost/"));
        waitFor(() -> !ShadowLog.getLogsForTag("DownloadMainService").isEmpty());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> sent.getFlags() == 100 && !sent.hasExtra("URL")));

        // once the screen is gone, a copied link is no longer its business
        screen.pause().stop().destroy();
        clipboard.setPrimaryClip(ClipData.newPlainText("URL", VIDEO));
        idle();
        assertEquals(1, db.getTotalImages());
    }
}
