/*
 * Shows one media file full screen, with its path taken from the intent extra "path". A path
 * ending in ".mp4" opens a VideoView that plays briefly and pauses, with a play overlay. Any other
 * path is loaded as an image with Glide. Tapping the video area toggles between playing and paused
 * using the playfrom flag, and the completion callback resets that flag. onStop releases the
 * player, and onRestart reopens the same path paused.
 */
package com.telmeno.photovideodownloadinstasave.Activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.telmeno.photovideodownloadinstasave.R;

public class PreviewActivity extends AppCompatActivity {

    private ImageView back;
    private ImageView image;

    public ImageView play;
    public RelativeLayout playlayout;
    private String path = "";

    private RelativeLayout videolayout;

    public VideoView videoView;

    /**
     * True while the video is paused and the play overlay is visible; the next tap starts
     * playback.
     */
    boolean playfrom = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview);
        if (getIntent() != null) {
            path = getIntent().getStringExtra("path");
        }
        init();
    }

    private void init() {
        videolayout = findViewById(R.id.videolayout);
        playlayout = findViewById(R.id.playlayout);
        back = findViewById(R.id.back);
        image = findViewById(R.id.image);
        play = findViewById(R.id.play);
        videoView = findViewById(R.id.videoview);
        // The check is case-sensitive, so "clip.mp4" is shown as a video but "clip.MP4" goes to
        // the image branch.
        if (path.endsWith(".mp4")) {
            play.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(path);
            videoView.start();
            // briefly start playback so the first frame is shown, then pause
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoView.pause();
                }
            }, 300);
        } else {
            // Hiding the whole video layout also removes its tap target, so the image branch has
            // no play toggle.
            videolayout.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            Glide.with(this).load(path).placeholder(R.drawable.borderless).into(image);
        }
        // An IllegalStateException while registering these listeners is swallowed. The back button
        // below is wired outside the try, so it is still set up either way.
        try {
            videolayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: the first tap (playfrom true) hides the overlay, starts playback
                    // and sets playfrom to false. The second tap shows the overlay, sets it back
                    // to true and pauses.
                    if (playfrom) {
                        playlayout.setVisibility(View.GONE);
                        play.setVisibility(View.GONE);
                        videoView.start();
                        playfrom = false;
                        return;
                    }
                    playlayout.setVisibility(View.VISIBLE);
                    play.setVisibility(View.VISIBLE);
                    playfrom = true;
                    videoView.pause();
                }
            });
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    videoView.setVisibility(View.VISIBLE);
                }
            });
            // Resets to the paused state so that the next tap on the video area starts playback
            // again.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playlayout.setVisibility(View.VISIBLE);
                    play.setVisibility(View.VISIBLE);
                    playfrom = true;
                }
            });
        } catch (IllegalStateException ignore) {
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /**
     * Releases the player each time the activity leaves the screen, which is why onRestart has to
     * set the video path again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onStop released the player: open the video again, paused, as it was first shown
        if (path.endsWith(".mp4")) {
            videoView.setVideoPath(path);
            playlayout.setVisibility(View.VISIBLE);
            play.setVisibility(View.VISIBLE);
            playfrom = true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
