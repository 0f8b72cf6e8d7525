/*
 * Serializable holder of a link's title, URL and integer count, read and written only through its
 * plain getters and setters, with no logic of its own.
 */
package com.oblefen.androidclient.domain;

import java.io.Serializable;

public class LinkItem implements Serializable {

    private String title;
    private String url;
    private int count;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
