/*
 * Shows the launch screen with a native ad, asks for write-storage permission on API 23 and above,
 * and routes its buttons. Start opens MainActivity, share and rate hand off to other apps, and
 * gift opens a store page for the package id in Comman.click. When online, start waits for the
 * AllAdCommonClass.AdShowActivityQue callback before opening MainActivity. A back press shows an
 * exit dialog whose YES button stays locked during a six-second countdown. That dialog is built
 * once in onCreate, reused on every back press and hidden again by onResume.
 */
package com.telmeno.photovideodownloadinstasave.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.telmeno.photovideodownloadinstasave.AD.AllAdCommonClass;
import com.telmeno.photovideodownloadinstasave.AD.CommonAds;
import com.telmeno.photovideodownloadinstasave.MoreApps.Comman;
import com.telmeno.photovideodownloadinstasave.MoreApps.ExitActivity;
import com.telmeno.photovideodownloadinstasave.R;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends AppCompatActivity {

    Activity activity;
    /**
     * Exit dialog, created once in onCreate and reused by onBackPressed, which looks up its views
     * and rebinds its listeners each time the back key is pressed.
     */
    Dialog dialog;
    TextView yes;
    /**
     * Kept in a field so a later back press can cancel the running countdown before starting a new
     * one; otherwise two timers would write to the same button.
     */
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        activity = this;
        // The result is ignored: the call only starts the permission request when it is needed,
        // and onCreate carries on either way.
        isStoragePermissionGranted();
        // The dialog is only built here, not shown; it stays hidden until onBackPressed calls
        // show.
        dialog = new Dialog(this, R.style.fulldialog);
        dialog.setContentView(R.layout.exitdialogue);
        dialog.dismiss();
        AllAdCommonClass.AdSplashRequestQue(this);

        CommonAds.NativeAdd(this, findViewById(R.id.nativeAdContainer), findViewById(R.id.img), findViewById(R.id.imgBLur));

        final FrameLayout adContainerView = findViewById(R.id.native_add);
        final FrameLayout MainContainer = findViewById(R.id.MainContainer);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Offline, the ad step is skipped and MainActivity opens at once; online,
                // MainActivity opens only from the listener callback, so navigation depends on
                // AdShowActivityQue calling it.
                if (Comman.isNetworkConnected(StartActivity.this)) {
                    AllAdCommonClass.AdShowActivityQue(StartActivity.this, new AllAdCommonClass.MyListener() {
                        @Override
                        public void callback() {
                            startActivity(new Intent(StartActivity.this, MainActivity.class));
                        }
                    });
                } else {
                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                }
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ShareApp();
            }
        });


        findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RateUs();
            }
        });
        findViewById(R.id.gift).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The market scheme targets an installed store app; if no activity handles it, the
                // catch retries with the web store page for the same id.
                Uri uri = Uri.parse("market://details?id=" + Comman.click);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // These flags keep the store page out of this task's back stack and let it open as
                // its own document.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Comman.click)));
                }
                Log.e("ll", "gvgg" + Comman.click);
            }
        });
    }

    /**
     * Opens this app's own store listing, using getPackageName so the id always matches the
     * installed package, and falls back to the web listing when nothing handles market links.
     */
    public void RateUs() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }

    }

    /**
     * Sends a plain-text recommendation holding the web store link for this package through the
     * system chooser; any exception is caught and dropped, so a failed share does nothing visible.
     */
    public void ShareApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, " Story Saver for Insta Photo Video Download ");
            intent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
            startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception e) {
            e.toString();
        }
    }


    /**
     * Adds WRITE_EXTERNAL_STORAGE to permissionsList only when it is not yet granted, then
     * requests it with request code 1. When it is already granted the list stays empty and no
     * request is made. The rationale result from addPermission only picks the branch; both
     * branches request the same array.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void Get_CameraAndStorage_Permission() {
        List<String> permissionsNeeded = new ArrayList<>();
        List<String> permissionsList = new ArrayList<>();
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionsNeeded.add("Read Storage");
        }
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                for (int i = 0; i < 1; i++) {
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1);
                }
            } else {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1);
            }
        }
    }

    /**
     * Adds permission to the list when it is not granted and returns whether the system advises
     * showing a rationale. It returns true when the permission is already granted, so false means
     * the permission is missing and no rationale is advised.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return shouldShowRequestPermissionRationale(permission);
        }
        return true;
    }

    /**
     * Below API 23, permissions are granted at install, so the method returns true at once.
     * Otherwise it returns the current grant state and starts the request when the permission is
     * missing; the user's answer arrives later in onRequestPermissionsResult, not in this return
     * value.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            Get_CameraAndStorage_Permission();
            return false;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The null and length checks guard the read of index 0, since the result array can be
        // empty when the request is interrupted.
        if (grantResults != null) {
            if (grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                }
            }
        }
    }


    @Override
    public void onBackPressed() {

        // Looked up from the reused dialog on each back press, so yes always refers to the same
        // view.
        yes = dialog.findViewById(R.id.yes);
        // YES stays disabled until the countdown ends, so the dialog cannot be confirmed in its
        // first six seconds.
        yes.setEnabled(false);

        if (timer != null) {
            timer.cancel();
        }
        // The timer runs 6000 ms with 1000 ms ticks. The label shows whole seconds left by integer
        // division, so a tick at 4980 ms shows 4; onFinish then restores the YES text and enables
        // the button.
        timer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                yes.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                yes.setText("YES");
                yes.setEnabled(true);

            }
        }.start();

        // Fills the dialog's own ad container with a native ad on each back press.
        CommonAds.NativeAdd(this, dialog.findViewById(R.id.nativeAdContainer), dialog.findViewById(R.id.img), dialog.findViewById(R.id.imgBLur));
        // Replaced on each back press. Online, the exit step runs from the ad callback; offline,
        // it runs at once. ExitActivity opens when Comman.appDetailList has entries; with an empty
        // list, finishAffinity closes this task's activities and System.exit ends the process.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Comman.isNetworkConnected(StartActivity.this)) {
                    AllAdCommonClass.AdShowActivityQue(StartActivity.this, new AllAdCommonClass.MyListener() {
                        @Override
                        public void callback() {
                            if (Comman.appDetailList.size() > 0) {
                                Intent intent = new Intent(StartActivity.this, ExitActivity.class);
                                startActivity(intent);
                            } else {
                                finishAffinity();
                                System.exit(0);
                            }
                        }
                    });
                } else {
                    if (Comman.appDetailList.size() > 0) {
                        Intent intent = new Intent(StartActivity.this, ExitActivity.class);
                        startActivity(intent);
                    } else {
                        finishAffinity();
                        System.exit(0);
                    }
                }


            }
        });

        // NO only hides the dialog; the timer keeps running until the next back press cancels it
        // and starts a new one.
        dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                dialog.dismiss();

            }
        });

        // Not cancelable, so back or an outside touch cannot close it; only NO or onResume hides
        // it.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onResume() {
        // Hides the exit dialog on each return to this screen, such as coming back from
        // ExitActivity, so it is not found still open.
        dialog.dismiss();
        super.onResume();
    }
}
