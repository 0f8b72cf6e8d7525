package com.main.world.message.model;

import java.io.Serializable;

/**
 * One reply of a notice: its text, time, author name and author id.
 */
public class MediaInfo implements Serializable {

    private String name;
    private long length;
    private String checksum;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
