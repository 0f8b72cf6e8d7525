/*
 * Collects download tasks for the music list together with a success flag and a count. The list is
 * created lazily, so getDownloads never returns null.
 */
package com.main.disk.music.model;

import java.util.ArrayList;
import java.util.List;

import com.main.disk.music.download.DownloadTask;

public class MusicDownloadList {

    private boolean state;
    private List<DownloadTask> downloads;
    private int count;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    /**
     * Stored on its own; it is not derived from or checked against the size of the downloads list.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public List<DownloadTask> getDownloads() {
        if (downloads == null) {
            downloads = new ArrayList<>();
        }
        return downloads;
    }

    /**
     * A null argument is ignored. Otherwise tasks are appended, never replacing existing ones, so
     * duplicates pass through.
     */
    public void addDownloads(List<DownloadTask> items) {
        if (items != null) {
            getDownloads().addAll(items);
        }
    }
}
