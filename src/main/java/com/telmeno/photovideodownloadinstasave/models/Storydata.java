package com.telmeno.photovideodownloadinstasave.models;

public class Storydata {

    private String name;
    private String subtitle;
    private String size;
    private String path;

    public Storydata(String name, String subtitle, String size, String path) {
        this.name = name;
        this.subtitle = subtitle;
        this.size = size;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }
}
