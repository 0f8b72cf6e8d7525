/*
 * Plain data holder for a title, subtitle and url string, with one getter and setter each and no
 * checks.
 */
package com.main.disk.file.discovery.share;

public class DiscoveryTextModel {
    private String title;
    private String subtitle;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
