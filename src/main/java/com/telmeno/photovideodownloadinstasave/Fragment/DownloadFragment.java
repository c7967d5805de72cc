/*
 * Lets the user paste or type a post link, reads that post's page for its media links and caption,
 * and saves the photo or video to a folder on external storage while recording it in the app's
 * database. A check tap runs GetUrl, which fills img, vid, strCaption and isVideo. A later save
 * tap hands the matching link to the platform DownloadManager, and a worker thread waits for the
 * download to end. Separately, a clipboard listener passes copied post links to a bound
 * DownloadMainService, whose progress comes back through imageDownloadReceiver results and
 * PROGRESS_ACTION broadcasts. Lifecycle callbacks pair the service binding, the broadcast receiver
 * and the clipboard listener with their release, and downloadeddone resets the screen when the
 * user returns.
 */
package com.telmeno.photovideodownloadinstasave.Fragment;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.os.ResultReceiver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.adprogressbarlib.AdCircleProgress;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telmeno.photovideodownloadinstasave.Activity.MainActivity;
import com.telmeno.photovideodownloadinstasave.DataBase.DBController;
import com.telmeno.photovideodownloadinstasave.R;
import com.telmeno.photovideodownloadinstasave.models.InstaImage;
import com.telmeno.photovideodownloadinstasave.service.DownloadMainService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * The host activity must implement OnPostDownload, because the receiver and tasks cast
 * getActivity() to it to refresh the saved list.
 */
public class DownloadFragment extends Fragment implements View.OnClickListener {


    /**
     * Static, so every instance of the fragment shares it; it is set to true once a download is
     * handed off, and nothing here sets it back to false.
     */
    public static boolean isdownloadimag = false;
    public LinearLayout chech_url;
    public EditText enterurl;
    public TextView pastetxt;
    public LinearLayout paste;
    public ImageView image;
    public ImageView ivPlayBtn, play;
    /**
     * Set to true when a download is queued or a DownloadFileFromURL task ends, and never set back
     * to false here, so from then on every onResume and visibility change clears the preview area.
     */
    public boolean downloadeddone = false;
    /**
     * True when DownloadFileFromURL found a video link, which picks the .mp4 name; false means an
     * image.
     */
    public boolean type = false;
    public AdCircleProgress pgb_progress5;
    public VideoView videoView;
    public TextView txtpath, txtError;
    public DBController dbcon;
    /**
     * Media links read by GetUrl from the page's og:image and og:video:secure_url tags; the save
     * button downloads vid when isVideo is true, otherwise img. Both are empty until a check
     * succeeds.
     */
    String img = "", vid = "";
    Boolean isError = false, isVideo = false;
    public int progress;
    /**
     * The clipboard listener checks mService for null before handing a link to the service; mBound
     * guards the unbind in onStop.
     */
    DownloadMainService mService;
    boolean mBound = false;
    String name = "";
    String strCaption = "";
    FrameLayout frameLayout;
    private ImageView cancel;
    private ClipboardManager clipBoard;
    private ClipboardManager.OnPrimaryClipChangedListener clipListener;
    /**
     * onServiceConnected runs some time after bindService in initview, so mService can still be
     * null right after the view is built.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Bound to DownloadMainService, keep its instance
            DownloadMainService.LocalBinder binder = (DownloadMainService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };

    /**
     * Bound to the looper of the thread that constructs the fragment; toast posts to it so the
     * polling threads can show toasts, and onResume passes it as the broadcast receiver's
     * scheduler.
     */
    private final Handler mHandler = new Handler();

    /**
     * Handles PROGRESS_ACTION broadcasts, which carry the percentage in the intent's flags rather
     * than in an extra.
     */
    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadMainService.PROGRESS_ACTION)) {
                // A value below 100 is a percentage to show; 100 or more means the download ended
                // and the URL extra holds the saved file's path.
                if (intent.getFlags() < 100) {
                    pgb_progress5.setVisibility(View.VISIBLE);
                    pgb_progress5.setAdProgress(intent.getFlags());
                    pgb_progress5.setMax(100);
                } else {
                    pgb_progress5.setVisibility(View.GONE);
                    ((OnPostDownload) getActivity()).refreshList();
                    String path = intent.getStringExtra("URL");
                    if (path == null) {
                        return;
                    }
                    // Takes the text after the last dot, so "/a/b/clip.mp4" gives "mp4"; a path
                    // with no dot makes lastIndexOf return -1, the whole path is compared, and it
                    // falls to the image branch.
                    String ext = path.substring(path.lastIndexOf('.') + 1);
                    if (ext.equalsIgnoreCase("mp4")) {
                        // MINI_KIND asks the platform for a small frame of the video to use as the
                        // preview.
                        image.setImageBitmap(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND));
                    } else {
                        image.setImageDrawable(Drawable.createFromPath(path));
                    }
                }
            }
        }
    };

    /**
     * Guards unregisterReceiver, which throws if the receiver is not registered; onPause and
     * onStop both try to unregister.
     */
    private boolean mReceiversRegistered = false;
    String by = "";
    /**
     * Tap-to-play toggle for the preview video: true means the next tap starts playback.
     */
    boolean playfrom = true;
    public TextView checkurltext;

    public DownloadFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.downloadfragment, container, false);

        dbcon = new DBController(getActivity());
        frameLayout = (FrameLayout) v.findViewById(R.id.fl_adplaceholder);
        // initview binds the service and adds the clipboard listener, so each view created here is
        // matched by onDestroyView removing that listener.
        initview(v);
        if (isNetworkAvailable()) {
            if (getActivity() != null && getActivity() != null && (isAdded())) {
            }
        }
        return v;
    }

    private void initview(View v) {

        // Kept in a field so onDestroyView can remove the listener that initview adds through a
        // second lookup of the same service.
        clipBoard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        Intent intentService = new Intent(getActivity(), DownloadMainService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; mConnection fills mService
        // once binding completes.
        getActivity().bindService(intentService, mConnection, Context.BIND_AUTO_CREATE);
        cancel = (ImageView) v.findViewById(R.id.cancel);
        ivPlayBtn = (ImageView) v.findViewById(R.id.ivPlayBtn);
        txtpath = (TextView) v.findViewById(R.id.txtpath);
        play = (ImageView) v.findViewById(R.id.play);
        videoView = (VideoView) v.findViewById(R.id.videoview);
        image = (ImageView) v.findViewById(R.id.image);
        pgb_progress5 = v.findViewById(R.id.pgb_progress5);
        chech_url = (LinearLayout) v.findViewById(R.id.chech_url);
        paste = (LinearLayout) v.findViewById(R.id.paste);
        enterurl = (EditText) v.findViewById(R.id.enterurl);
        checkurltext = (TextView) v.findViewById(R.id.checkurltext);
        pastetxt = (TextView) v.findViewById(R.id.pastetxt);
        txtError = (TextView) v.findViewById(R.id.txtError);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enterurl != null) {
                    enterurl.getText().clear();
                }
            }
        });

        chech_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two buttons swap border drawables to mark which one was used last.
                chech_url.setBackgroundResource(R.drawable.border);
                paste.setBackgroundResource(R.drawable.borderless);
                // Only an exactly empty field is rejected here; whitespace-only text goes on to
                // the link check and gets the error message.
                if (enterurl.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "Please Enter Url First", Toast.LENGTH_SHORT).show();
                } else {
                    if (isNetworkAvailable()) {
                        image.setVisibility(View.VISIBLE);
                        Log.e("url", enterurl.getText().toString());
                        String url = enterurl.getText().toString();
                        // Only text containing the site's https prefix starts GetUrl; anything
                        // else shows the error text without touching the network.
                        if (url.contains("https://www.instagram.com/")) {
                            new GetUrl().execute(url);
                            Log.i("URL", " URL not Empty " + enterurl.getText());
                        } else {
                            txtError.setVisibility(View.VISIBLE);
                            txtError.setText("Please Add Photo link url or Video Url Or You Do not Download Private Profile Url or Image.");
                        }


                    } else {
                        Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        ivPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The duplicate and pattern checks use the field's text, while the download uses
                // the media link GetUrl stored, so the field should still hold the link that was
                // checked.
                final String url = enterurl.getText().toString();
                if (isNetworkAvailable()) {
                    // The database keeps the page link each download came from, so saving the same
                    // post a second time stops here.
                    if (dbcon.isURLPresent(url)) {
                        Toast.makeText(getActivity(), "Post Already Downloaded", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (!checkURL(url)) {
                            Toast.makeText(getActivity(), "Wrong URL", Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }
                    // isVideo, img and vid come from the last GetUrl run; if no check has filled
                    // them, the empty link makes the DownloadManager request constructor throw and
                    // the download method shows Download Failed.
                    if (isVideo) {
                        temp_url = vid;
                        downloadVideo(vid, strCaption);
                    } else {
                        temp_url = img;
                        downloadimage(img, strCaption);

                    }
                }
            }
        });
        paste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chech_url.setBackgroundResource(R.drawable.borderless);
                paste.setBackgroundResource(R.drawable.border);
                // paste inserts the clipboard text at the cursor; the keyboard is then hidden
                // through the field's window token.
                paste(v);
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(enterurl.getWindowToken(), 0);
            }
        });

        final ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Runs on every change of the system clipboard, even without a tap on paste, and starts a
        // service download for any copied post link not yet saved.
        clipboardManager.addPrimaryClipChangedListener(clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                CharSequence text = clipboardManager.getText();
                if (text == null) {
                    return;
                }
                final String url = text.toString();
                // A link already in the database only shows a toast and moves the host's pager to
                // page 1; the catch covers a null activity or pager.
                if (dbcon.isURLPresent(url)) {
                    Toast.makeText(getActivity(), "Post Already Downloaded", Toast.LENGTH_SHORT).show();
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            ((MainActivity) getActivity()).viewPager.setCurrentItem(1, true);
                        }
                    } catch (NullPointerException ex) {
                    }
                } else {
                    // Needs both a match with pattern and a bound service; a link copied before
                    // binding completes is skipped.
                    if (checkURL(url) && mService != null) {
                        // The Handler given to the receiver decides the thread on which its
                        // onReceiveResult runs.
                        mService.download(url, new imageDownloadReceiver(new Handler()));

                    }
                }

            }
        });
    }

    /**
     * Queues an image download with the platform DownloadManager into the app folder, records it
     * in the database at once, and waits for its end on a worker thread.
     */
    public void downloadimage(String BASE_URL, String cap) {
        BASE_URL = BASE_URL.trim();
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        File sd = new File(Environment.getExternalStorageDirectory() + "/Instagram Story Downloader");
        if (!sd.exists()) {
            File folder = new File(String.valueOf(Environment.getExternalStorageDirectory()) + "/Instagram Story Downloader");
            folder.mkdirs();
        }
        // The name uses the current time down to the second, so a second save within the same
        // second gets the same name and the existing file is deleted first.
        String name = "Insta-" + s.format(new Date()) + ".jpg";
        File file = new File(sd, name);
        if (file.exists()) {
            file.delete();
        }

        try {

            // Everything up to the thread start sits in the try, so a bad link rejected by the
            // Request constructor, or an enqueue error, shows a toast and adds no database record.
            DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(
                    Uri.parse(BASE_URL));

            // Allows Wi-Fi and mobile data but not roaming; the destination is the exact file
            // built above.
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI
                            | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("iSave Downloader")
                    .setDescription("Downloading:" + s.format(new Date()) + ".jpeg")
                    .setDestinationUri(Uri.fromFile(file));

            long id = downloadManager.enqueue(request);
            // The new id is the current row count plus one; the stored source is the URL field's
            // text, which isURLPresent later matches against.
            InstaImage insta = new InstaImage(dbcon.getTotalImages() + 1,
                    name, enterurl.getText().toString(), file.getAbsolutePath(), cap);
            dbcon.addimage(insta);
            // The screen is marked done as soon as the request is queued, not when the file
            // arrives.
            downloadeddone = true;
            ivPlayBtn.setVisibility(View.GONE);
            pgb_progress5.setVisibility(View.GONE);
            isdownloadimag = true;

            String destinationdir = Environment.getExternalStorageDirectory()
                    + "/Instagram Story Downloader/" + s.format(new Date())
                    + ".jpg";
            txtpath.setText("" + "/Instagram Story Downloader" + "/" + name);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);
            // The status mask covers every state, so the query finds the download whatever its
            // state; the cursor is empty only once the download has been removed.
            query.setFilterByStatus(DownloadManager.STATUS_FAILED | DownloadManager.STATUS_PAUSED
                    | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING
                    | DownloadManager.STATUS_SUCCESSFUL);
            // Captured before the thread starts, so the worker has a context without calling
            // getActivity itself.
            final Context context = getActivity();
            // wait for the download's end off the main thread, so that the screen stays usable
            new Thread(new Runnable() {
                @Override
                public void run() {
            boolean isDownloading = true;
            // Re-queries the status until it is successful or failed; paused, pending and running
            // states go round again.
            while (isDownloading) {
                Cursor cursor = downloadManager.query(query);
                if (cursor.moveToFirst()) {
                    Log.i("FLAG", "Downloading");
                    int status = cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        isDownloading = false;
                        toast(context, " Download Complete ");
                        Log.i("FLAG", "done");
                        // Closed before the break, because the break skips the close at the end of
                        // the loop body.
                        cursor.close();
                        break;
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        Log.i("FLAG", "Fail");
                        isDownloading = false;
                        toast(context, " Download Failed ");
                        cursor.close();
                        break;
                    }
                } else {
                    // the download is gone, cancelled from its notification
                    isDownloading = false;
                }
                // Reached for non-final states and for an empty cursor; in the empty case
                // isDownloading is already false, which ends the loop.
                cursor.close();
            }
                }
            }).start();


        } catch (Exception e) {
            // Only exceptions raised before the thread starts land here; failures of the download
            // itself are reported by the thread's toast.
            Toast.makeText(getActivity(), " Download Failed ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as downloadimage with an .mp4 name and description; changes to one usually belong
     * in the other as well.
     */
    public void downloadVideo(String BASE_URL, String caption) {
        BASE_URL = BASE_URL.trim();
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        File sd = new File(Environment.getExternalStorageDirectory() + "/Instagram Story Downloader");
        if (!sd.exists()) {
            File folder = new File(String.valueOf(Environment.getExternalStorageDirectory()) + "/Instagram Story Downloader");
            folder.mkdirs();
        }
        String name = "Insta-" + s.format(new Date()) + ".mp4";
        File file = new File(sd, name);
        if (file.exists()) {
            file.delete();
        }

        try {

            DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(
                    Uri.parse(BASE_URL));

            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI
                            | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("iSave Downloader")
                    .setDescription("Downloading:" + s.format(new Date()) + ".mp4")
                    .setDestinationUri(Uri.fromFile(file));

            long id = downloadManager.enqueue(request);

            // As for images, the record stores the URL field's text rather than BASE_URL, so
            // duplicate checks match page links.
            InstaImage insta = new InstaImage(dbcon.getTotalImages() + 1,
                    name, enterurl.getText().toString(), file.getAbsolutePath(), caption);
            dbcon.addimage(insta);
            downloadeddone = true;
            ivPlayBtn.setVisibility(View.GONE);
            pgb_progress5.setVisibility(View.GONE);
            isdownloadimag = true;

            String destinationdir = Environment.getExternalStorageDirectory()
                    + "/Instagram Story Downloader/" + s.format(new Date())
                    + ".mp4";
            txtpath.setText("" + "/Instagram Story Downloader" + "/" + name);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);
            query.setFilterByStatus(DownloadManager.STATUS_FAILED | DownloadManager.STATUS_PAUSED
                    | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING
                    | DownloadManager.STATUS_SUCCESSFUL);
            final Context context = getActivity();
            // wait for the download's end off the main thread, so that the screen stays usable
            new Thread(new Runnable() {
                @Override
                public void run() {
            boolean isDownloading = true;
            // Same polling as in downloadimage: success or failure closes the cursor and breaks,
            // other states query again.
            while (isDownloading) {
                Cursor cursor = downloadManager.query(query);
                if (cursor.moveToFirst()) {
                    Log.i("FLAG", "Downloading");
                    int status = cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        isDownloading = false;
                        Log.i("FLAG", "done");
                        toast(context, " Download Complete ");
                        cursor.close();
                        break;
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        isDownloading = false;
                        Log.i("FLAG", "Fail");
                        toast(context, " Download Failed ");
                        cursor.close();
                        break;
                    }
                } else {
                    // the download is gone, cancelled from its notification
                    isDownloading = false;
                }
                cursor.close();
            }
                }
            }).start();


        } catch (Exception e) {
            // Reached for a rejected link, a DownloadManager error or a view failure before the
            // thread starts.
            Toast.makeText(getActivity(), " Download Failed ", Toast.LENGTH_SHORT).show();
        }
    }

    /***** Shows a toast of the download's end on the main thread ******/
    private void toast(final Context context, final String text) {
        // Posting to mHandler creates the Toast on the handler's thread rather than on the polling
        // worker.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A regular expression, not a plain prefix: the unescaped dots match any character, and the
     * final dot needs at least one character after "/p/".
     */
    String pattern = "https://www.instagram.com/p/.";

    public boolean checkURL(String url) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(url); // get a matcher object
        if (m.find()) {
            String nn = m.group(0);
            System.out.println("Found value: " + nn);
            return true;
        } else {
            System.out.println("NO MATCH");
            return false;
        }
    }

    /**
     * Shows a saved file in the preview: a path ending in .mp4 goes to the VideoView and anything
     * else to the ImageView through Glide; an empty path changes nothing.
     */
    public void updatelayout(String path) {
        if (path.equalsIgnoreCase("")) {

        } else {
            if (path.endsWith(".mp4")) {
                play.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                videoView.setVideoPath(path);
                // Starts playback, then pauses after 800 ms, so the view holds the opening of the
                // clip as a still preview.
                videoView.start();
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                videoView.pause();
                            }
                        },
                        800);
                try {
                    videoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // When playfrom is true, a tap starts playback and hides the play
                            // icon; when false, it pauses and shows the icon.
                            if (playfrom) {
                                play.setVisibility(View.GONE);
                                videoView.start();
                                playfrom = false;
                            } else {
                                play.setVisibility(View.VISIBLE);
                                playfrom = true;
                                videoView.pause();
                            }
                        }
                    });
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            videoView.setVisibility(View.VISIBLE);
                        }
                    });
                    // At the end of the clip the icon comes back and the next tap plays from the
                    // start.
                    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            play.setVisibility(View.VISIBLE);
                            playfrom = true;
                        }
                    });
                } catch (IllegalStateException e) {

                }

            } else {
                image.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                // Glide loads the file asynchronously and shows the borderless drawable until the
                // image is ready.
                Glide.with(DownloadFragment.this).load(path)
                        .placeholder(R.drawable.borderless)
                        .into(image);
            }

        }


    }

    /**
     * Checks only that the active network reports itself connected; no server is contacted.
     */
    public boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Set to the media link just before a save starts.
     */
    String temp_url = "";

    /**
     * Inserts at the cursor instead of replacing the field, so pasting into a field that already
     * holds text adds to it.
     */
    public void paste(View v) {
        // Below HONEYCOMB only the text clipboard service is used; newer versions read the first
        // item of the primary clip.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

            if (clipboard.getText() != null) {
                enterurl.getText().insert(
                        enterurl.getSelectionStart(), clipboard.getText());

                Log.i("pasteURL", " URL not Empty " + enterurl.getText());

            }
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

            if (clipboard != null) {
                ClipData clipData = clipboard.getPrimaryClip();
                // The clip must exist, hold at least one item, and that item must have text;
                // otherwise nothing is inserted.
                if (clipData != null && clipData.getItemCount() > 0 && clipData.getItemAt(0).getText() != null) {
                    ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);

                    // Gets the clipboard as text.
                    if (item.getText() != null) {
                        enterurl.getText().insert(
                                enterurl.getSelectionStart(), item.getText());
                    }

                }


            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopPlayback releases the VideoView's player when the fragment is destroyed.
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener added in initview; without this, each new view would add another
        // listener that keeps starting downloads.
        clipBoard.removePrimaryClipChangedListener(clipListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadMainService.PROGRESS_ACTION);
        // Passing mHandler as the scheduler makes onReceive run on that handler's thread.
        getActivity().registerReceiver(mIntentReceiver, filter, null, mHandler);
        mReceiversRegistered = true;
        // The URL field is cleared on every resume.
        if (enterurl != null) {
            enterurl.getText().clear();
        }
        // After a download, the preview, buttons and path are cleared and the ad placeholder is
        // shown again.
        if (downloadeddone) {
            ivPlayBtn.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            txtpath.setText("");
            enterurl.getText().clear();
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag here lets onStop skip a second unregister, which would throw.
        if (mReceiversRegistered) {
            getActivity().unregisterReceiver(mIntentReceiver);
            mReceiversRegistered = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoView != null) {
            videoView.stopPlayback();
        }
        // The binding is made in onCreateView, so it is undone here only while mBound says it is
        // active.
        if (mBound) {
            getActivity().unbindService(mConnection);
            mBound = false;
        }
        if (mReceiversRegistered) {
            getActivity().unregisterReceiver(mIntentReceiver);
            mReceiversRegistered = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can run before the view exists; views are touched only when downloadeddone is true, and
        // that is set only after the views are built.
        if (downloadeddone) {
            ivPlayBtn.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            txtpath.setText("");
            enterurl.getText().clear();
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the post page in the background and keeps its media links and caption for the save
     * button; results travel through fields, not the return value.
     */
    public class GetUrl extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            isError = false;
            // a page that can't be read leaves no earlier post's media to save
            img = "";
            vid = "";
            txtError.setVisibility(View.GONE);
            // The ad placeholder is hidden while a post is being checked.
            frameLayout.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        public String doInBackground(final String... param) {
            try {

                // Jsoup.connect(...).get() performs a blocking HTTP GET and parses the reply; any
                // network or parse error jumps to the catches.
                Document doc = Jsoup.connect(param[0]).get();
                String html = doc.toString();

                //............ get caption ................
                String search2 = "edge_media_to_caption";
                // The caption is found from the marker: the first quote at least 48 characters
                // past it, then the next quote. For example, a marker at 1000 and a quote at 1060
                // give a start of 1061, and a next quote at 1080 gives html[1061,1080).
                int index2 = html.indexOf(search2);
                search2 = "\"";
                // If the marker is missing, index2 is -1 and the search starts at 47; if no
                // closing quote follows, substring throws, isError is set, and img and vid stay
                // empty.
                int expectedlastIndex2 = html.indexOf(search2, index2 + 48) + 1;
                int expectedlastIndex3 = html.indexOf(search2, expectedlastIndex2);
                strCaption = html.substring(expectedlastIndex2, expectedlastIndex3);
                Log.d("ContentValues", "doInBackground: " + strCaption);


                // ............ get Image URL ................

                img = doc.select("meta[property=og:image]").attr("content");
                // Jsoup's attr returns an empty string when no tag matches, so vid is empty for
                // photo posts and isVideo becomes false.
                vid = doc.select("meta[property=og:video:secure_url]").attr("content");
                // by is the text after the first "@" up to "•", trimmed, so "x @abc • y" gives
                // "abc"; without an "@" it is empty.
                String x = doc.select("meta[property=og:description]").attr("content");
                by = x.contains("@") ? x.split("@")[1].split("•")[0].trim() : "";
                // A random int in [0, 899999999), kept as text in name.
                int i = new Random().nextInt(899999999);
                name = String.valueOf(i);
                isVideo = !vid.equals("");
                Log.e("ContentValues", "doInBackground: " + img);


            } catch (IOException e) {
                isError = true;
                isVideo = false;
                e.printStackTrace();
            } catch (Exception e) {
                isError = true;
                isVideo = false;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onProgressUpdate(String... params) {
            if (params[0] == "0") {
                pgb_progress5.setAdProgress(Integer.parseInt(params[0]));
            }
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!getActivity().isFinishing()) {
                // Loads the og:image link as a 100 by 100 bitmap for the preview; this also runs
                // when isError is set, with an empty link.
                Glide.with(getActivity()).load(img)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>(100, 100) {
                            @Override
                            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                image.setImageBitmap(resource);
                            }
                        });
            }
            if (isError) {
                txtError.setVisibility(View.VISIBLE);
                txtError.setText("Please Add Photo link url or Video Url Or You Do not Download Private Profile Url or Image.");
            }
            pgb_progress5.setVisibility(View.GONE);
            // The save button appears even after an error; its click checks the field again and
            // uses whatever img or vid hold.
            ivPlayBtn.setVisibility(View.VISIBLE);
            if (isVideo) {
                play.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Implemented by the host activity; refreshList is called when a download finishes so the
     * saved list shows the new file.
     */
    public interface OnPostDownload {
        public void refreshList();
    }

    /**
     * Downloads a post's media directly: reads the page, takes the video link or else the display
     * image link, streams it into the app folder with progress, records it and returns the file
     * path.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            pgb_progress5.setVisibility(View.VISIBLE);
            pgb_progress5.setAdProgress(0);
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... f_url) {
            int count;
            // Reset first, so a failure before the link is chosen leaves the image setting.
            type = false;
            try {

                Document doc = Jsoup.connect(f_url[0]).get();
                String html = doc.toString();

                // The key, quotes included, is 11 characters long, so the quote search starts just
                // past the key and finds the value's opening quote.
                String search = "\"video_url\"";
                int index = html.indexOf(search);
                search = "\"";
                int expectedlastIndex = html.indexOf(search, index + 11) + 1;
                int expectedlastIndex1 = html.indexOf(search, expectedlastIndex);

                String url = html.substring(expectedlastIndex, expectedlastIndex1);
                URL u = null;
                // A value of "en" is taken to mean the page has no video link, and the display_url
                // value is used instead; from offset 13 past that key, the first quote found opens
                // the value.
                if (url.equalsIgnoreCase("en")) {

                    String search1 = "display_url";
                    int index1 = html.indexOf(search1);
                    search1 = "\"";
                    int expectedlastIndex11 = html.indexOf(search1, index1 + 13) + 1;
                    int expectedlastIndex13 = html.indexOf(search1, expectedlastIndex11);
                    url = html.substring(expectedlastIndex11, expectedlastIndex13);
                    type = false;
                    u = new URL(url);

                } else {
                    u = new URL(url);
                    type = true;
                }
                // The same caption search as in GetUrl, but starting 53 characters past the
                // marker.
                String search2 = "edge_media_to_caption";
                int index2 = html.indexOf(search2);
                search2 = "\"";
                int expectedlastIndex2 = html.indexOf(search2, index2 + 53) + 1;
                int expectedlastIndex3 = html.indexOf(search2, expectedlastIndex2);
                String caption = html.substring(expectedlastIndex2, expectedlastIndex3);
                Log.d("ContentValues", "doInBackground: " + expectedlastIndex2 + ">>" + expectedlastIndex2 + ">>" + expectedlastIndex3);
                // This connection is opened only to read the length; the bytes come from a second
                // stream opened below.
                URLConnection conection = u.openConnection();
                conection.connect();
                // getContentLength returns -1 when the server sends no length.
                int lenghtOfFile = conection.getContentLength();
                InputStream input = new BufferedInputStream(u.openStream(),
                        8192);

                // Output stream
                SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss");
                File sd = new File(Environment.getExternalStorageDirectory() + "/Instagram Story Downloader");
                if (!sd.exists()) {
                    File folder = new File(String.valueOf(Environment.getExternalStorageDirectory()) + "/Instagram Story Downloader");
                    folder.mkdirs();
                }
                String name = "";
                if (!type) {
                    name = "Insta-" + s.format(new Date()) + ".jpg";
                } else {
                    name = "Insta-" + s.format(new Date()) + ".mp4";
                }
                File file = new File(sd, name);
                if (file.exists()) {
                    file.delete();
                }
                OutputStream output = new FileOutputStream(file);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // For example, with a length of 2048 the first 1024-byte read publishes 50. An
                    // unknown length of -1 gives negative values, and a length of 0 makes the
                    // division throw, so the task returns null.
                    publishProgress("" + (total * 100) / lenghtOfFile);
                    output.write(data, 0, count);

                }

                output.flush();

                output.close();
                input.close();
                // The record is added only after the stream has been fully written and closed; its
                // source is the page link.
                InstaImage insta = new InstaImage(dbcon.getTotalImages() + 1,
                        name, f_url[0], file.getAbsolutePath(), caption);
                Log.d("ContentValues", "doInBackground: " + caption);
                dbcon.addimage(insta);
                return file.getAbsolutePath();

            } catch (Exception e) {
                // Any failure here ends with a null result.
                Log.e("Error", e.getMessage());
            }

            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            // Each published value is parsed as an int and shown directly on the progress circle.
            pgb_progress5.setAdProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPostExecute(final String file_url) {

            // The screen is marked done whether or not the download succeeded.
            downloadeddone = true;
            ivPlayBtn.setVisibility(View.GONE);
            pgb_progress5.setVisibility(View.GONE);
            isdownloadimag = true;
            // A null result shows "null" here; the first call on file_url below then throws, and
            // the catch skips the refresh and the toast.
            txtpath.setText("" + file_url);
            try {


                if (!file_url.equalsIgnoreCase("")) {
                    ((OnPostDownload) getActivity()).refreshList();
                    updatelayout(file_url);
                }
                Toast.makeText(getActivity(), "Post Saved" + file_url, Toast.LENGTH_LONG).show();

                String ext = file_url.substring(file_url.lastIndexOf('.') + 1);
                if (ext.equalsIgnoreCase("mp4")) {

                }

            } catch (Exception e) {

            }
        }

    }

    /**
     * Receives results from DownloadMainService on the Handler passed to the constructor: code 100
     * carries the saved file's path, and code 101 carries a progress value.
     */
    public class imageDownloadReceiver extends ResultReceiver {
        public imageDownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            switch (resultCode) {
                // download finished
                case 100:
                    // A null path means the service reported no file, and only a log line follows.
                    String targetFilePath = resultData.getString("targetFilePath");
                    resultData.getString("caption");
                    if (targetFilePath != null) {
                        pgb_progress5.setVisibility(View.GONE);
                        String ext = targetFilePath.substring(targetFilePath.lastIndexOf('.') + 1);
                        if (ext.equalsIgnoreCase("mp4")) {
                            // For a video, Glide decodes the file as a bitmap, which gives a still
                            // frame for the preview.
                            Glide.with(getActivity()).load(targetFilePath).asBitmap()
                                    .placeholder(R.drawable.borderless)
                                    .into(image);
                        } else {
                            // Images load through the application context from a file Uri.
                            Glide.with(getActivity().getApplicationContext())
                                    .load(Uri.fromFile(new File(targetFilePath)))
                                    .into(image);
                        }
                        pgb_progress5.setVisibility(View.GONE);
                        ivPlayBtn.setVisibility(View.VISIBLE);

                        System.out.println("Downloaded " + targetFilePath);
                    } else {
                        System.out.println("Failed");
                    }
                    break;
                // download progress
                case 101:
                    progress = 0;
                    // The percentage comes from the downloadProgress extra.
                    progress = resultData.getInt("downloadProgress");
                    System.out.println("Progress:" + progress);
                    pgb_progress5.setMax(100);
                    pgb_progress5.setProgress(progress);
                    pgb_progress5.setProgress(0);

                    break;
            }
        }
    }

    /**
     * Reads the post page, publishes its caption and decodes the display image into a bitmap for
     * the preview, without saving anything.
     */
    class ValidateFileFromURL extends AsyncTask<String, String, Bitmap> {

        @Override
        public void onPreExecute() {
            frameLayout.setVisibility(View.GONE);
            super.onPreExecute();
            pgb_progress5.setVisibility(View.VISIBLE);
            pgb_progress5.setAdProgress(0);
        }

        @Override
        public Bitmap doInBackground(String... f_url) {
            try {
                Bitmap bitmap = null;
                type = false;
                Document doc = Jsoup.connect(f_url[0]).get();
                String html = doc.toString();
                type = false;
                String search = "edge_media_to_caption";
                int index2 = html.indexOf(search);
                search = "\"";
                int expectedlastIndex1 = html.indexOf(search, index2 + 48) + 1;
                int expectedlastIndex13 = html.indexOf(search, expectedlastIndex1);

                // Publishes "0" together with the caption; onProgressUpdate reads only the first
                // value.
                publishProgress("0", html.substring(expectedlastIndex1, expectedlastIndex13));

                int index1 = html.indexOf("\"video_url\"");
                int expectedlastIndex11 = html.indexOf(search, index1 + 11) + 1;
                html.substring(expectedlastIndex11, html.indexOf(search, expectedlastIndex11)).equalsIgnoreCase("en");

                int index3 = html.indexOf("display_url");
                int expectedlastIndex21 = html.indexOf(search, index3 + 13) + 1;
                // The display image is fetched and decoded directly; a failure here logs the error
                // and returns a null bitmap instead of failing the whole task.
                try {
                    String url = html.substring(expectedlastIndex21, html.indexOf(search, expectedlastIndex21));
                    bitmap = BitmapFactory.decodeStream(new URL(url).openStream());
                } catch (Exception e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }
                return bitmap;
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
            }
            return null;
        }

        @Override
        public void onProgressUpdate(String... params) {
            if (params[0] == "0") {
                pgb_progress5.setAdProgress(Integer.parseInt(params[0]));
            }
        }

        @Override
        public void onPostExecute(Bitmap result) {
            pgb_progress5.setVisibility(View.GONE);
            // A null bitmap clears the preview image.
            image.setImageBitmap(result);
            ivPlayBtn.setVisibility(View.VISIBLE);
            // The play icon is shown only when type is true.
            if (type) {
                play.setVisibility(View.VISIBLE);
            }
        }
    }
}
