package com.telmeno.photovideodownloadinstasave.AD;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telmeno.photovideodownloadinstasave.MoreApps.ExitActivity;
import com.telmeno.photovideodownloadinstasave.R;

import java.util.ArrayList;

public class AppDataAdapter2 extends RecyclerView.Adapter<AppDataAdapter2.MyViewHolder> {

    private ArrayList<AppData> appList;
    Context ctx;

    public AppDataAdapter2(ExitActivity mainActivity, ArrayList<AppData> courseListModels) {
    }

    public AppDataAdapter2(Context ctx, ArrayList<AppData> appList) {
        this.ctx = ctx;
        this.appList = appList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_logo;
        public LinearLayout main_click;
        public TextView txt_app_name;

        public MyViewHolder(View view) {
            super(view);
            this.img_logo = (ImageView) view.findViewById(R.id.img_logo);
            this.txt_app_name = (TextView) view.findViewById(R.id.txt_app_name);
            this.main_click = (LinearLayout) view.findViewById(R.id.main_click);
        }
    }

    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.appdata_list_row2, viewGroup, false));
    }

    public void onBindViewHolder(MyViewHolder holder, final int position) {
        AppData appData = this.appList.get(position);
        holder.txt_app_name.setText(appData.getAppName());
        holder.txt_app_name.setSelected(true);
        Glide.with(this.ctx).load(appData.getLogo()).into(holder.img_logo);
        holder.main_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packageName = appList.get(position).getPackageName();
                try {
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
    }

    public int getItemCount() {
        return this.appList.size();
    }
}
