/*
 * Holds a download task's id, state, file path and progress.
 */
package com.oblefen.androidclient.database;

import java.util.Objects;

public class DownloadItem {
    private int taskId;
    private int state;
    private String path;
    private int progress;

    public DownloadItem() {
    }

    public DownloadItem(int state, String path) {
        this.state = state;
        this.path = path;
    }

    public DownloadItem(int taskId, int state, String path) {
        this.taskId = taskId;
        this.state = state;
        this.path = path;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getState() {
        return state;
    }

    public String getPath() {
        return path;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DownloadItem that = (DownloadItem) o;
        // Equality and hashCode use only taskId, so items that differ only in state or path are
        // equal. Items built with the two-argument constructor all have taskId 0 and therefore
        // equal one another.
        if (taskId != that.taskId) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(taskId);
    }
}
