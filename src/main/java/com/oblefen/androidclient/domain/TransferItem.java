/*
 * Plain holder for one transfer entry: name, path, url, size as text, a finished flag, sha1,
 * priority and status. sha1 and status have setters but no getters here, so they are written but
 * never read back.
 */
package com.oblefen.androidclient.domain;

import com.main.common.utils.TimeFormatter;

public class TransferItem {

    private String path; // path
    private String name; // name
    private String url; // url
    private String size; // size
    private boolean finished;
    private String sha1;
    private int priority;
    private int status;

    private String formattedSize = "";

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getFormattedSize() {
        // Parses size as a long on every call, so a null or non-numeric size throws
        // NumberFormatException; the TimeFormatter text is also kept in formattedSize, which
        // otherwise stays empty.
        long temp = Long.parseLong(getSize());
        formattedSize = TimeFormatter.getInstance().formatRelativeAgo(temp)
                .toString();
        return formattedSize;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

}
