package com.telmeno.photovideodownloadinstasave.AD;

import android.app.Application;

import java.util.ArrayList;

public class AppController extends Application {

    /***** The promoted apps of the cross-promotion cards, filled by the splash ******/
    public static ArrayList<AppData> appList = new ArrayList<>();
}
