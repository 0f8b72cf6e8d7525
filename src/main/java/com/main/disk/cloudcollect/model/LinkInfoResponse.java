/*
 * Holds a link preview on top of the shared response fields: title, link, summary, picture and an
 * integer type. It has no parsing of its own, so its values arrive only through the setters.
 */
package com.main.disk.cloudcollect.model;

public class LinkInfoResponse extends ApiResponse{
    private String title;
    private String link;
    private String summary;
    private String picture;
    /**
     * Stays 0 until setType is called.
     */
    private int type = 0;

    public LinkInfoResponse() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String type) {
        this.link = type;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
