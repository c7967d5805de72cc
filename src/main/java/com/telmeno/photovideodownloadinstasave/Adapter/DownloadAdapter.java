/*
 * Binds a list of Storydata files to rows showing name, subtitle, size and a thumbnail, and routes
 * row actions back to the fragment that created the adapter. The video flag, set through the
 * constructor used, decides the play badge, the callback target and the share MIME type. All
 * InstaImage records are loaded from DBController once, at construction. The bottom sheet finds
 * the record whose path matches a row to copy its post URL or caption to the clipboard. Tapping a
 * row opens PreviewActivity with the file path.
 */
package com.telmeno.photovideodownloadinstasave.Adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.telmeno.photovideodownloadinstasave.Activity.PreviewActivity;
import com.telmeno.photovideodownloadinstasave.DataBase.DBController;
import com.telmeno.photovideodownloadinstasave.Fragment.HistoryFragment;
import com.telmeno.photovideodownloadinstasave.Fragment.VideoDownloadFragment;
import com.telmeno.photovideodownloadinstasave.R;
import com.telmeno.photovideodownloadinstasave.models.InstaImage;
import com.telmeno.photovideodownloadinstasave.models.Storydata;

import java.io.File;
import java.util.ArrayList;

public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public HistoryFragment historyFragment;
    public VideoDownloadFragment videoDownloadFragment;
    /**
     * Picks which fragment field is used: the first constructor leaves it false and
     * videoDownloadFragment null, while the second sets it from its argument and leaves
     * historyFragment null.
     */
    public boolean video;
    ClipboardManager clipboard;
    ClipData clip;
    Context context;
    /**
     * Snapshot of saved post records read in the constructor; records saved later are not seen
     * until a new adapter is built.
     */
    ArrayList<InstaImage> imageList;
    String postURL;
    private ArrayList<Storydata> storydataArrayList = new ArrayList<>();
    private DBController dbcon;

    public DownloadAdapter(Context context, ArrayList<Storydata> storydataArrayList, HistoryFragment historyFragment) {
        dbcon = new DBController(context);
        imageList = dbcon.getAllInstaImages();
        // Keeps the caller's list reference, not a copy, so changes the fragment makes to it
        // appear after a notify call.
        this.storydataArrayList = storydataArrayList;
        this.context = context;
        this.historyFragment = historyFragment;
        this.notifyDataSetChanged();
    }

    public DownloadAdapter(Context context, ArrayList<Storydata> storydataArrayList, VideoDownloadFragment videoDownloadFragment, boolean video) {
        dbcon = new DBController(context);
        imageList = dbcon.getAllInstaImages();
        this.storydataArrayList = storydataArrayList;
        this.context = context;
        this.videoDownloadFragment = videoDownloadFragment;
        this.video = video;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.download_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The listeners below capture position as the index at bind time and pass it to AskOption
        // and bottomdialogue.
        final Storydata storydata = storydataArrayList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.songname.setText(storydata.getName());
        viewHolder.artistname.setText(storydata.getSubtitle());
        viewHolder.duration.setText(storydata.getSize());


        // Glide loads the file at the path, scaled to 200x200, and shows the borderless drawable
        // until it is ready.
        Glide.with(context).load(storydata.getPath()).placeholder(R.drawable.borderless).override(200, 200).into(viewHolder.image);

        if (video) {
            viewHolder.play.setVisibility(View.VISIBLE);
        } else {
            viewHolder.play.setVisibility(View.GONE);
        }

        viewHolder.repost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the file path to the owning fragment's sendInstagram; the video flag picks
                // which fragment receives it.
                if (video) {
                    videoDownloadFragment.sendInstagram(storydata.getPath());
                } else {
                    historyFragment.sendInstagram(storydata.getPath());
                }
            }
        });


        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (video) {
                    // Deletion is passed to the fragment's AskOption along with the path and the
                    // position at bind time.
                    videoDownloadFragment.AskOption(storydata.getPath(), position);
                } else {
                    historyFragment.AskOption(storydata.getPath(), position);
                }
            }
        });


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, PreviewActivity.class);
                intent.putExtra("path", storydata.getPath());
                context.startActivity(intent);
            }
        });
        viewHolder.overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches call bottomdialogue the same way; photo versus video is decided
                // inside it by the video field.
                if (video) {
                    bottomdialogue(storydata.getPath(), position);
                } else {
                    bottomdialogue(storydata.getPath(), position);
                }
            }
        });
    }

    public void shareMultiplevideo(String videoLocation) {
        // Wraps the file in a content URI from the FileProvider authority built from the package
        // name plus .provider, and grants the receiver read access. getUriForFile throws when the
        // path lies outside the provider's configured roots.
        Uri imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(videoLocation));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        context.startActivity(Intent.createChooser(intent, "Select"));
    }

    @Override
    public int getItemCount() {
        return storydataArrayList.size();
    }

    /**
     * Builds a new bottom sheet on every call, with three actions for the file at path: share,
     * copy the post URL and copy the caption. Each action dismisses the sheet first. The copy
     * actions read the record through row, so they work only for files saved with a database
     * entry.
     */
    public void bottomdialogue(final String path, final int position) {
        //inflate the layout of the Bottom Sheet
        LayoutInflater factory = LayoutInflater.from(context);
        final View view = factory.inflate(R.layout.bottomsheet_layout, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);

        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog background.
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //set the inflated view to the dialog
        bottomSheetDialog.setContentView(view);
        //get the option layouts from the bottom sheet view
        final LinearLayout shareLayout = bottomSheetDialog.findViewById(R.id.share);
        final LinearLayout postLayout = bottomSheetDialog.findViewById(R.id.post);
        final LinearLayout captionLayout = bottomSheetDialog.findViewById(R.id.delete);
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                if (video) {
                    shareMultiplevideo(path);
                } else {
                    shareMultiplePhotos(path);
                }


            }
        });

        postLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();

                try {
                    // Skips when no records exist or the stored URL is empty. If no record matches
                    // path, row returns null, the exception is swallowed by the catch, and the tap
                    // only closes the sheet.
                    if (imageList.size() != 0 && !(row(path).get_instaImageURL().equalsIgnoreCase(""))) {
                        postURL = row(path).get_instaImageURL();
                        clip = ClipData.newPlainText("URL", postURL);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Post Url copied", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
            }
        });
        // copies the post caption to the clipboard
        captionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                try {
                    // Same empty-list and missing-record handling as the post URL action, applied
                    // to the stored caption.
                    if (imageList.size() != 0 && !row(path).get_caption().equalsIgnoreCase("")) {
                        String caption = row(path).get_caption();
                        clip = ClipData.newPlainText("Caption", caption);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Post Caption copied", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
            }
        });

        bottomSheetDialog.show();
    }

    // the saved post of a file: photos and videos are listed apart, so a list position is no database index
    private InstaImage row(String path) {
        // Linear scan by exact path string that returns the first match, or null when none
        // matches, so callers must handle a missing record.
        for (InstaImage insta : imageList) {
            if (insta.get_path().equals(path)) {
                return insta;
            }
        }
        return null;
    }

    public void shareMultiplePhotos(String photoLocation) {
        Uri imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(photoLocation));

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        context.startActivity(Intent.createChooser(shareIntent, "Select"));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(itemView) has set itemView, so these lookups on the
         * download_layout row are valid.
         */
        public TextView songname = itemView.findViewById(R.id.songname);
        public TextView artistname = itemView.findViewById(R.id.artistname);
        public TextView duration = itemView.findViewById(R.id.duration);
        public ImageView image = itemView.findViewById(R.id.album_image);
        public ImageView overflow = itemView.findViewById(R.id.overflow);
        public ImageView play = itemView.findViewById(R.id.play);
        public LinearLayout repost, delete;

        public ViewHolder(View itemView) {
            super(itemView);
            repost = itemView.findViewById(R.id.repost);
            delete = itemView.findViewById(R.id.delete);

        }
    }
}
