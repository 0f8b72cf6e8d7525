package com.main.disk.file.discovery.share;

import com.main.world.message.model.MessageBase;

import java.util.ArrayList;

/**
 * Shake result payload with a generic item list, text fields, coordinates and links.
 */
public class ShakeResultModel<T> extends MessageBase {
    private ArrayList<T> items;
    private String title;
    private String subtitle;
    private double latitude;
    private double longitude;
    private String extra;
    private String shareUrl;

    public ArrayList<T> getItems() {
        return items;
    }

    public void setItems(ArrayList<T> items) {
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Takes a string, unlike setLatitude; when the check on it passes, longitude keeps its
     * previous value, otherwise the text is parsed and a non-numeric string throws
     * NumberFormatException.
     */
    public void setLongitude(String longitude) {
        if(!a.a.c.a_2.a(longitude)){
        this.longitude = Double.parseDouble(longitude);
        }
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    private String linkUrl;

}
