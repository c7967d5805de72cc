/*
 * Final exit screen with the same three-column appDetailList grid and main rebuild as
 * ExitActivity; back is ignored, and exit closes every activity in the task and ends the process.
 */
package com.telmeno.photovideodownloadinstasave.MoreApps;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmeno.photovideodownloadinstasave.R;

import java.util.Collections;

public class ExitActivity1 extends AppCompatActivity {

    private ExitAdapter adapter1;
    private RecyclerView lv;
    ImageView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit1);

        text = findViewById(R.id.text);

        Comman.main.clear();
        Comman.main.addAll(Comman.cross);
        Comman.main.addAll(Comman.hotlink);
        Collections.shuffle(Comman.acwise);
        Comman.main.addAll(Comman.acwise);

        lv = findViewById(R.id.list);
        adapter1 = new ExitAdapter(Comman.appDetailList, this);
        lv.setLayoutManager(new GridLayoutManager(this,3));
        lv.setAdapter(adapter1);

    }

    /**
     * Takes a View so it can serve as a click handler; System.exit follows finishAffinity to end
     * the process as well.
     */
    public void exit(View view) {
        finishAffinity();
        System.exit(0);
    }

    /**
     * The empty body keeps the default finish from running, so pressing back leaves this screen
     * open.
     */
    @Override
    public void onBackPressed() {

    }
}
