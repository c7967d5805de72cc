/*
 * RecyclerView adapter that turns each AppDetail in the given list into a grid cell with a
 * thumbnail, a name and a download control that opens the app's web store page. The cell views are
 * stored in three static fields shared by every adapter instance, so they point at whichever cell
 * was created or bound last. onBindViewHolder therefore re-reads them from the holder before it
 * uses them.
 */
package com.telmeno.photovideodownloadinstasave.MoreApps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telmeno.photovideodownloadinstasave.R;

import java.util.List;

public class ExitAdapter extends RecyclerView.Adapter<ExitAdapter.MyViewHolder> {

    /**
     * Static, so every holder creation and every bind overwrites them; their values are only valid
     * right after a bind.
     */
    public static ImageView imageView;
    public static TextView appname, download;
    private List<AppDetail> tutorialList;
    private Context mCtx;

    /**
     * Keeps the caller's list object itself, so later changes to it appear only after a notify
     * call or a new adapter.
     */
    public ExitAdapter(List<AppDetail> tutorialList, Context mCtx) {
        this.tutorialList = tutorialList;
        this.mCtx = mCtx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_im1, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final AppDetail appDetail = tutorialList.get(position);

        // bind to the views of this holder, not the last one created
        imageView = holder.itemView.findViewById( R.id.thumbnail );
        appname = holder.itemView.findViewById( R.id.appname );
        download = holder.itemView.findViewById( R.id.download );

        // Glide shows the launcher icon while loading and also when the thumbnail URL fails.
        Glide.with( mCtx ).load(appDetail.getThumbnailUrl())
                .placeholder( R.mipmap.ic_launcher)
                .error( R.mipmap.ic_launcher)
                .into(imageView);

        appname.setSelected( true );
        appname.setText(appDetail.getAppname());

        // The lambda captures this position's AppDetail, so each cell opens its own app's page
        // rather than the one in the static fields.
        download.setOnClickListener(view -> {
            Intent i = new Intent( Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="+appDetail.getPackageName()));
            mCtx.startActivity(i);
        });

    }

    @Override
    public int getItemCount() {
        // Read from the list at call time; an empty list gives an empty grid.
        return tutorialList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

            public MyViewHolder(View itemView) {
                super(itemView);

                imageView =  itemView.findViewById( R.id.thumbnail );
                appname = itemView.findViewById( R.id.appname );
                download = itemView.findViewById( R.id.download );

            }
        }
}
