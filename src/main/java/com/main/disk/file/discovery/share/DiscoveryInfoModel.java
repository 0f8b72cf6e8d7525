/*
 * Plain data holder for a title, a summary and a link, each a string with a getter and setter and
 * no checks.
 */
package com.main.disk.file.discovery.share;

public class DiscoveryInfoModel {
    private String title;
    private String summary;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
