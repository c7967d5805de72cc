package com.telmeno.photovideodownloadinstasave.models;

public class InstaImage {

    private int _id;
    private String _name;
    private String _instaImageURL;
    private String _path;
    private String _caption;

    public InstaImage(int id, String name, String instaImageURL, String path, String caption) {
        this._id = id;
        this._name = name;
        this._instaImageURL = instaImageURL;
        this._path = path;
        this._caption = caption;
    }

    public String get_name() {
        return _name;
    }

    public String get_instaImageURL() {
        return _instaImageURL;
    }

    public String get_path() {
        return _path;
    }

    public String get_caption() {
        return _caption;
    }
}
