/*
 * Shows a list of AppDetail entries as RecyclerView rows, each with a logo loaded through Glide,
 * the app name and an install label that opens the Play Store page for that entry's package. Each
 * holder constructor stores its row views in static fields shared by every instance. Binding
 * instead looks the views up again inside the holder's own item view.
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

public class SkipAdapter extends RecyclerView.Adapter<SkipAdapter.MyViewHolder> {

    /**
     * Kept as the reference passed in, so getItemCount and onBindViewHolder read the caller's list
     * directly.
     */
    private List<AppDetail> tutorialList;
    /**
     * Static, so each new holder overwrites these with its own row's views; afterwards they point
     * at the most recently created row.
     */
    public static ImageView imageView;
    public static TextView appname,install;
    private Context mCtx;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.thumbnail);
            appname = (TextView) view.findViewById(R.id.appname);
            install = (TextView) view.findViewById(R.id.install);
        }
    }


    public SkipAdapter(List<AppDetail> tutorialList, Context mCtx) {
        this.tutorialList = tutorialList;
        this.mCtx = mCtx;
    }

    @Override
    public SkipAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item1, parent, false);

        return new SkipAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SkipAdapter.MyViewHolder holder, int position) {
        final AppDetail tutorial = tutorialList.get(position);
        // bind into the views of this holder, not the last one created
        ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.thumbnail);
        TextView appname = (TextView) holder.itemView.findViewById(R.id.appname);
        TextView install = (TextView) holder.itemView.findViewById(R.id.install);
        // The launcher icon shows while the logo loads and also stays in place if the load fails.
        Glide.with(mCtx)
                .load(tutorial.getThumbnailUrl())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(imageView);
        // Selecting the name lets the TextView scroll as a marquee if its layout enables one.
        appname.setSelected(true);
        appname.setText(tutorial.getAppname());
        // A new listener is set on every bind and captures this position's entry, so a recycled
        // row opens the package it now shows rather than an earlier one.
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry's package name becomes the id query value, which selects that app's
                // store details page.
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + tutorial.getPackageName()));
                mCtx.startActivity(in);
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return tutorialList.size();
    }
}
