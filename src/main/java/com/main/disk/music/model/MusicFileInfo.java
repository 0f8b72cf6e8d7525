package com.main.disk.music.model;

/**
 * Plain holder for a music file's path, title, size and hash, filled through setters.
 */
public class MusicFileInfo {
    private String path;
    private String title;
    private long size;
    private String hash;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
