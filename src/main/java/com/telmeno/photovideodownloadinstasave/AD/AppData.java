package com.telmeno.photovideodownloadinstasave.AD;

public class AppData {

    private String appName;
    private String packageName;
    private String logo;
    private String promoBanner;
    private String shortDiscription;

    public AppData(String appName, String packageName, String logo, String promoBanner, String shortDiscription) {
        this.appName = appName;
        this.packageName = packageName;
        this.logo = logo;
        this.promoBanner = promoBanner;
        this.shortDiscription = shortDiscription;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLogo() {
        return logo;
    }

    public String getPromoBanner() {
        return promoBanner;
    }

    public String getShortDiscription() {
        return shortDiscription;
    }
}
