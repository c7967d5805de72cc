/*
 * Stand-in for com.app.adprogressbarlib.AdCircleProgress, a progress view from a library that no
 * registry here serves: a plain ProgressBar with the members this app calls.
 */
package com.app.adprogressbarlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AdCircleProgress extends ProgressBar {

    public AdCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setAdProgress(int progress) {
        setProgress(progress);
    }
}
