/*
 * Plain data holder for one promoted app: its name, thumbnail URL, store package name and banner
 * URL. Values are set all at once through the four-argument constructor or one by one through
 * setters. The no-argument constructor leaves every field null. In the shown code, ExitAdapter
 * reads the name, thumbnail and package name to fill one grid cell, and the Comman lists hold
 * these objects.
 */
package com.telmeno.photovideodownloadinstasave.MoreApps;

public class AppDetail {

    /***** MoreApp ******/

    private String Appname;
    private String thumbnailUrl;
    private String PackageName;
    private String bannerurl;

    public AppDetail() {
    }

    public AppDetail(String Appname, String thumbnailUrl, String packageName, String bannerurl) {
        this.Appname = Appname;
        this.thumbnailUrl = thumbnailUrl;
        this.PackageName = packageName;
        this.bannerurl = bannerurl;
    }

    public String getAppname() {
        return Appname;
    }

    public void setAppname(String Appname) {
        this.Appname = Appname;
    }

    public String getBannerurl() {
        return bannerurl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setBannerurl(String bannerurl) {
        this.bannerurl = bannerurl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }
}
