package com.telmeno.photovideodownloadinstasave.AD;

public class AllAdsKeyPlace {

    /***** AdMob ids: Google's public test ids ******/

    public static String AM_AppID = "ca-app-pub-3940256099942544~3347511713";
    public static String AM_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
    public static String AM_NATIVE_BIG_HOME = "ca-app-pub-3940256099942544/2247696110";
    public static String AM_MEDIUM_RECTANGLE = "ca-app-pub-3940256099942544/6300978111";
    public static String AM_ADAPTIVE_BANNER = "ca-app-pub-3940256099942544/9214589741";
    public static String TestDeviceID = "D7B092E1F1D7CD0E722F8E144465953B";
}
