package com.oblefen.androidclient.domain;

import java.io.Serializable;

/**
 * One picture for the picture browser: its full-size url, a name, the thumbnail url and the url
 * of the largest picture. Unknown urls stay null.
 */
public class ImageAndUrl implements Serializable {

    private String bigUrl;
    private String name;
    private String smallUrl;
    private String bigPicUrl;

    public ImageAndUrl(String url, String name) {
        this(url, name, null, null);
    }

    public ImageAndUrl(String url, String name, String smallUrl) {
        this(url, name, smallUrl, null);
    }

    public ImageAndUrl(String url, String name, String smallUrl, String bigPicUrl) {
        this.bigUrl = url;
        this.name = name;
        this.smallUrl = smallUrl;
        this.bigPicUrl = bigPicUrl;
    }

    public String getUrl() {
        return bigUrl;
    }

    public String getBigUrl() {
        return bigUrl;
    }

    public String getName() {
        return name;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public String getBigPicUrl() {
        return bigPicUrl;
    }
}
