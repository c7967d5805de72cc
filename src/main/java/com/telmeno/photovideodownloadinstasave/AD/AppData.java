package com.telmeno.photovideodownloadinstasave.AD;

import com.telmeno.photovideodownloadinstasave.MoreApps.AppDetail;

/***** A promoted app of the cross-promotion cards: the more-apps record with its short description ******/
public class AppData extends AppDetail {

    private String shortDiscription;

    public AppData(String appName, String packageName, String logo, String promoBanner, String shortDiscription) {
        super(appName, logo, packageName, promoBanner);
        this.shortDiscription = shortDiscription;
    }

    public String getAppName() {
        return getAppname();
    }

    public String getLogo() {
        return getThumbnailUrl();
    }

    public String getPromoBanner() {
        return getBannerurl();
    }

    public String getShortDiscription() {
        return shortDiscription;
    }
}
