/*
 * Exit-confirmation screen: shows appDetailList in a three-column grid and a YES button that stays
 * disabled during a six-second countdown. YES runs the queued ad flow when online, then opens
 * ExitActivity1 if there are apps to show, or closes every activity and ends the process. NO opens
 * StartActivity, and back opens ExitActivity1.
 */
package com.telmeno.photovideodownloadinstasave.MoreApps;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmeno.photovideodownloadinstasave.AD.AllAdCommonClass;
import com.telmeno.photovideodownloadinstasave.Activity.StartActivity;
import com.telmeno.photovideodownloadinstasave.R;

import java.util.Collections;

public class ExitActivity extends AppCompatActivity {

    private ExitAdapter adapter1;
    private RecyclerView lv;
    TextView yes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        // main is rebuilt before the grid is set up, but the grid itself is fed from
        // appDetailList.
        Comman.main.clear();
        Comman.main.addAll(Comman.cross);
        Comman.main.addAll(Comman.hotlink);
        Collections.shuffle(Comman.acwise);
        Comman.main.addAll(Comman.acwise);

        lv = findViewById(R.id.list);
        adapter1 = new ExitAdapter(Comman.appDetailList, this);
        lv.setLayoutManager(new GridLayoutManager(this, 3));
        lv.setAdapter(adapter1);

        yes = findViewById(R.id.yes);
        yes.setEnabled(false);

        // Ticks every 1000 ms for 6000 ms; onTick shows the whole seconds left by integer
        // division, so 4500 ms reads 4, and onFinish swaps in YES and enables the button.
        CountDownTimer countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
               yes.setText((millisUntilFinished / 1000) + "");
            }

            @Override
            public void onFinish() {
                yes.setText("YES");
                yes.setEnabled(true);
            }
        };
        countDownTimer.start();

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Online, the next step runs inside AdShowActivityQue's callback, so it comes
                // after the ad flow; offline, the same step runs at once.
                if (Comman.isNetworkConnected(ExitActivity.this)) {
                    AllAdCommonClass.AdShowActivityQue(ExitActivity.this, new AllAdCommonClass.MyListener() {
                        @Override
                        public void callback() {
                            if (Comman.appDetailList.size() > 0) {
                                Intent intent = new Intent(ExitActivity.this, ExitActivity1.class);
                                startActivity(intent);
                            } else {
                                // finishAffinity closes this task's activities, and System.exit(0)
                                // then ends the process.
                                finishAffinity();
                                System.exit(0);
                            }
                        }
                    });
                } else {
                    if (Comman.appDetailList.size() > 0) {
                        Intent intent = new Intent(ExitActivity.this, ExitActivity1.class);
                        startActivity(intent);
                    } else {
                        finishAffinity();
                        System.exit(0);
                    }
                }
            }
        });

        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ExitActivity.this, StartActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back does not close this screen; it opens ExitActivity1 on top of it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitActivity1.class));
    }
}
