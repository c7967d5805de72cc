package com.telmeno.photovideodownloadinstasave.AD;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    public String USER_PREFS = "USER PREFS";
    public String onoffAd = "password";
    public String Am_app_id = "Am_app_id";
    public String Am_inter = "Am_inter";
    public String Am_native = "Am_native";
    public String Am_Banner = "Am_Banner";
    public String Fb_inter = "Fb_inter";
    public String Fb_Banner = "Fb_Banner";
    public String Fb_Native = "Fb_Native";
    public String Fb_Reward_Video = "Fb_Reward_Video";
    public String Fb_App_id = "Fb_App_id";
    public String Ad_Priority = "Ad_Priority";

    public  String StartAppId = "StartAppId";

    public SharedPreferences appSharedPref = null;
    public SharedPreferences.Editor prefEditor = null;

    public AppPrefs(Context context) {
        this.appSharedPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        this.prefEditor = appSharedPref.edit();
    }


    //Get and set ad on/off flag from Perference
    public String getonoff() {
        return appSharedPref.getString(onoffAd, "");
    }
    public void setonoff(String onoffAd) {
        prefEditor.putString(this.onoffAd, onoffAd).commit();
    }



    //Get and set Am_app_id Perference
    public String getAm_app_id() {
        return appSharedPref.getString(Am_app_id, "");
    }
    public void setAm_app_id(String Am_app_id) {
        prefEditor.putString(this.Am_app_id, Am_app_id).commit();
    }


    //Get and set Am_inter Perference
    public String getAm_inter() {
        return appSharedPref.getString(Am_inter, "");
    }
    public void setAm_inter(String Am_inter) {
        prefEditor.putString(this.Am_inter, Am_inter).commit();
    }

    //Get and set Am_native Perference
    public String getAm_native() {
        return appSharedPref.getString(Am_native, "");
    }
    public void setAm_native(String Am_native) {
        prefEditor.putString(this.Am_native, Am_native).commit();
    }

    //Get and set Am_Banner Perference
    public String getAm_Banner() {
        return appSharedPref.getString(Am_Banner, "");
    }
    public void setAm_Banner(String Am_Banner) {
        prefEditor.putString(this.Am_Banner, Am_Banner).commit();
    }




    //Get and set Fb_inter Perference
    public String getFb_inter() {
        return appSharedPref.getString(Fb_inter, "");
    }
    public void setFb_inter(String Fb_inter) {
        prefEditor.putString(this.Fb_inter, Fb_inter).commit();
    }


    //Get and set Data Fb_Banner from Perference
    public String getFb_Banner() {
        return appSharedPref.getString(Fb_Banner, "");
    }
    public void setFb_Banner(String Fb_Banner) {
        prefEditor.putString(this.Fb_Banner, Fb_Banner).commit();
    }

    //Get and set Data  Fb_Native from Perference
    public String getFb_Native() {
        return appSharedPref.getString(Fb_Native, "");
    }
    public void setFb_Native(String Fb_Native) {
        prefEditor.putString(this.Fb_Native, Fb_Native).commit();
    }

    //Get and set Data  Fb_Reward_Video from Perference
    public String getFb_Reward_Video() {
        return appSharedPref.getString(Fb_Reward_Video, "");
    }
    public void setFb_Reward_Video(String Fb_Reward_Video) {
        prefEditor.putString(this.Fb_Reward_Video, Fb_Reward_Video).commit();
    }

    //Get and set Data  Fb_App_id from Perference
    public String getFb_App_id() {
        return appSharedPref.getString(Fb_App_id, "");
    }
    public void setFb_App_id(String Fb_App_id) {
        prefEditor.putString(this.Fb_App_id, Fb_App_id).commit();
    }


    //Get and set Data  Ad_Priority from Perference
    public String getAd_Priority() {
        return appSharedPref.getString(Ad_Priority, "");
    }
    public void setAd_Priority(String Ad_Priority) {
        prefEditor.putString(this.Ad_Priority, Ad_Priority).commit();
    }


    //Get and set Data  StartAppId from Perference
    public String getStartAppId() {
        return appSharedPref.getString(StartAppId, "");
    }
    public void setStartAppId(String StartAppId) {
        prefEditor.putString(this.StartAppId, StartAppId).commit();
    }


}
