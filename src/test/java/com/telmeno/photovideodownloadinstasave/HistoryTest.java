package com.telmeno.photovideodownloadinstasave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.telmeno.photovideodownloadinstasave.Activity.MainActivity;
import com.telmeno.photovideodownloadinstasave.Activity.PreviewActivity;
import com.telmeno.photovideodownloadinstasave.DataBase.DBController;
import com.telmeno.photovideodownloadinstasave.Fragment.DownloadedFragment;
import com.telmeno.photovideodownloadinstasave.models.InstaImage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Jobs 8, 9 and 10: the saved photos and videos, their actions, the preview and the how-to tab. */
public class HistoryTest extends AppTest {
    File folder;
    File oldPhoto, newPhoto, video;
    MainActivity activity;

    private File saved(String name, long modified, String url, String caption) throws IOException {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        file.setLastModified(modified);
        if (url != null) {
            new DBController(RuntimeEnvironment.getApplication()).addimage(new InstaImage(0, name, url, file.getAbsolutePath(), caption));
        }
        return file;
    }

    @Before
    public void saveFiles() throws Exception {
        // FileProvider keeps its roots across tests, while each test has its own external storage
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        folder = new File(Environment.getExternalStorageDirectory(), "Instagram Story Downloader");
        folder.mkdirs();
        long now = System.currentTimeMillis();
        video = saved("Insta-2026-01-03.mp4", now - 1000, "https://www.instagram.com/p/Cv2waves/", "Morning set");
        oldPhoto = saved("Insta-2026-01-01.jpg", now - 3000, null, null);
        newPhoto = saved("Insta-2026-01-02.jpg", now - 2000, "https://www.instagram.com/p/Cx1sunset/", "Golden hour");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /** The photos (0) or videos (1) list, laid out. */
    private RecyclerView list(int which) {
        DownloadedFragment downloaded = (DownloadedFragment) activity.getSupportFragmentManager().getFragments().get(1);
        List<Fragment> lists = downloaded.getChildFragmentManager().getFragments();
        RecyclerView recycler = (RecyclerView) lists.get(which).getView();
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private String clipboard() {
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void listsPhotosAndVideosNewestFirstAndRefreshes() throws IOException {
        RecyclerView photos = list(0);
        assertEquals(2, photos.getChildCount());
        assertEquals(newPhoto.getName(), text(photos.getChildAt(0), R.id.songname));
        assertEquals(oldPhoto.getName(), text(photos.getChildAt(1), R.id.songname));
        assertEquals("2.0 kB", text(photos.getChildAt(0), R.id.duration));
        assertFalse(text(photos.getChildAt(0), R.id.artistname).isEmpty());
        assertEquals(View.GONE, photos.getChildAt(0).findViewById(R.id.play).getVisibility());
        RecyclerView videos = list(1);
        assertEquals(1, videos.getChildCount());
        assertEquals(View.VISIBLE, videos.getChildAt(0).findViewById(R.id.play).getVisibility());

        saved("Insta-2026-01-04.jpg", System.currentTimeMillis(), null, null);
        activity.refreshList();
        assertEquals("Insta-2026-01-04.jpg", text(list(0).getChildAt(0), R.id.songname));
    }

    @Test
    public void previewsAPhotoAndPlaysAndPausesAVideo() throws Exception {
        Bitmap solid = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        solid.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(newPhoto)) {
            solid.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        list(0).getChildAt(0).performClick();
        PreviewActivity photo = opened(activity, PreviewActivity.class);
        ImageView image = photo.findViewById(R.id.image);
        assertEquals(View.VISIBLE, image.getVisibility());
        waitFor(() -> image.getDrawable() instanceof TransitionDrawable);
        // the saved photo, drawn in full, not the placeholder
        Bitmap drawn = ((GlideBitmapDrawable) ((TransitionDrawable) image.getDrawable()).getDrawable(1)).getBitmap();
        assertEquals(4 * drawn.getHeight(), 3 * drawn.getWidth());
        assertEquals(View.GONE, photo.findViewById(R.id.videolayout).getVisibility());
        photo.findViewById(R.id.back).performClick();
        assertTrue(photo.isFinishing());

        list(1).getChildAt(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<PreviewActivity> shown = Robolectric.buildActivity(PreviewActivity.class, open).setup();
        PreviewActivity preview = shown.get();
        ShadowVideoView player = shadowOf(preview.videoView);
        assertEquals(video.getAbsolutePath(), player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        View screen = preview.findViewById(R.id.videolayout);
        screen.performClick();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(View.GONE, preview.play.getVisibility());
        screen.performClick();
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        assertEquals(View.VISIBLE, preview.play.getVisibility());

        // sent to the background while it plays, back again: a tap plays it
        screen.performClick();
        shown.pause().stop();
        assertEquals(ShadowVideoView.STOP, player.getCurrentVideoState());
        shown.restart().start().resume();
        assertEquals(View.VISIBLE, preview.play.getVisibility());
        screen.performClick();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void repostsToInstagramOrSaysItIsMissing() {
        list(1).getChildAt(0).findViewById(R.id.repost).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals("video/*", send.getType());
        assertEquals("content://com.telmeno.photovideodownloadinstasave.provider/external_files/Instagram%20Story%20Downloader/Insta-2026-01-03.mp4",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list(0).getChildAt(0).findViewById(R.id.repost).performClick();
        assertEquals("Instagram is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesAFileOnlyWhenConfirmed() {
        list(0).getChildAt(0).findViewById(R.id.delete).performClick();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(newPhoto.exists());

        list(0).getChildAt(0).findViewById(R.id.delete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(newPhoto.exists());
        assertFalse(new DBController(activity).isURLPresent("https://www.instagram.com/p/Cx1sunset/"));
        assertEquals(1, list(0).getChildCount());
        assertEquals(oldPhoto.getName(), text(list(0).getChildAt(0), R.id.songname));
    }

    @Test
    public void bottomSheetSharesAndCopiesTheRowsLinkAndCaption() {
        list(1).getChildAt(0).findViewById(R.id.overflow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        list(1).getChildAt(0).findViewById(R.id.overflow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.post).performClick();
        assertEquals("https://www.instagram.com/p/Cv2waves/", clipboard());
        assertTrue(ShadowToast.showedToast("Post Url copied"));

        list(0).getChildAt(0).findViewById(R.id.overflow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertEquals("Golden hour", clipboard());
        assertTrue(ShadowToast.showedToast("Post Caption copied"));

        list(0).getChildAt(1).findViewById(R.id.overflow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
        assertEquals("image/*", ((Intent) shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        list(0).getChildAt(1).findViewById(R.id.overflow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.post).performClick();
        assertEquals("Golden hour", clipboard());
    }

    @Test
    public void howToTabShowsTheSteps() {
        View demo = activity.getSupportFragmentManager().getFragments().get(2).getView();
        assertTrue(text(demo, R.id.steps).contains("Copy Link"));
    }
}
