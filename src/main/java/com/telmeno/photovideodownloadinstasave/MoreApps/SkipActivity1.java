/*
 * Variant of SkipActivity that reuses its layout: the label reads Start Application and the skip
 * image opens MainActivity directly, with no ad and no network check. Back opens SkipActivity when
 * there are apps to show; otherwise it closes every activity in the task.
 */
package com.telmeno.photovideodownloadinstasave.MoreApps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmeno.photovideodownloadinstasave.Activity.MainActivity;
import com.telmeno.photovideodownloadinstasave.R;

import java.util.Collections;

public class SkipActivity1 extends AppCompatActivity {

    RecyclerView moreappdata;
    SkipAdapter skipAdapter;
    ImageView skip;
    TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);

        Comman.main.clear();
        Comman.main.addAll(Comman.cross);
        Comman.main.addAll(Comman.hotlink);
        Collections.shuffle(Comman.acwise);
        Comman.main.addAll(Comman.acwise);

        moreappdata = findViewById(R.id.moreappdata);
        skip = findViewById(R.id.skip);
        text = findViewById(R.id.text);

        // Overrides the label of the shared activity_skip layout so this screen reads as a start
        // screen.
        text.setText("Start Application");

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished, so it stays under MainActivity in the back stack.
                Intent intent = new Intent(SkipActivity1.this, MainActivity.class);
                startActivity(intent);

            }
        });

        skipAdapter = new SkipAdapter(Comman.appDetailList,this);
        moreappdata.setLayoutManager(new GridLayoutManager(this,3));
        moreappdata.setAdapter(skipAdapter);
    }

    @Override
    public void onBackPressed() {
        if (!Comman.appDetailList.isEmpty()) {
            // finish removes this screen, so SkipActivity replaces it instead of stacking on top
            // of it.
            startActivity(new Intent(SkipActivity1.this, SkipActivity.class));
            finish();
        } else {
            finishAffinity();
        }
    }
}
