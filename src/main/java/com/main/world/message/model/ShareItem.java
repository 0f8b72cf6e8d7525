package com.main.world.message.model;

import java.io.Serializable;

/**
 * Unread state of one conversation: its key, unread count and last reply text.
 */
public class ShareItem implements Serializable {

    private String url;
    private int count;
    private String title;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
