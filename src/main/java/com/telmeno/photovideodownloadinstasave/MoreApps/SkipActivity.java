/*
 * Intermediate more-apps screen: shows appDetailList in a three-column grid and a skip image that
 * proceeds to StartActivity, going through the queued ad flow when online. Back opens ExitActivity
 * when there are apps to show; otherwise it closes the task's activities.
 */
package com.telmeno.photovideodownloadinstasave.MoreApps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmeno.photovideodownloadinstasave.AD.AllAdCommonClass;
import com.telmeno.photovideodownloadinstasave.Activity.StartActivity;
import com.telmeno.photovideodownloadinstasave.R;

import java.util.Collections;

public class SkipActivity extends AppCompatActivity {

    RecyclerView moreappdata;
    SkipAdapter skipAdapter;
    ImageView skip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);

        // Rebuilt as in the other MoreApps screens: cross, then hotlink, then acwise after acwise
        // is shuffled in place.
        Comman.main.clear();
        Comman.main.addAll(Comman.cross);
        Comman.main.addAll(Comman.hotlink);
        Collections.shuffle(Comman.acwise);
        Comman.main.addAll(Comman.acwise);

        moreappdata = findViewById(R.id.moreappdata);
        skip = findViewById(R.id.skip);

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the ad step is skipped and StartActivity opens at once; either way this
                // activity is not finished and stays in the back stack.
                if (Comman.isNetworkConnected(SkipActivity.this)) {
                    AllAdCommonClass.AdShowActivityQue(SkipActivity.this, new AllAdCommonClass.MyListener() {
                        @Override
                        public void callback() {
                            startActivity(new Intent(SkipActivity.this, StartActivity.class));
                        }
                    });
                } else {
                    startActivity(new Intent(SkipActivity.this, StartActivity.class));
                }
            }
        });

        skipAdapter = new SkipAdapter(Comman.appDetailList,this);
        moreappdata.setLayoutManager(new GridLayoutManager(this,3));
        moreappdata.setAdapter(skipAdapter);
    }

    @Override
    public void onBackPressed() {
        // With apps to show, finish lets ExitActivity replace this screen; with none,
        // finishAffinity closes the task with no exit prompt and, unlike ExitActivity, with no
        // System.exit.
        if (!Comman.appDetailList.isEmpty()) {
            startActivity(new Intent(SkipActivity.this, ExitActivity.class));
            finish();
        } else {
            finishAffinity();
        }
    }
}
