/*
 * Holds one file's name, size and path. FileEntryListModel fills it from the "fn", "si" and "pt"
 * keys of each reply item and adds its size to a running total.
 */
package com.main.disk.file.file.model;

/**
 * 文件
 */
public class FileEntry {
    /**
     * 文件名
     */
    private String name;
    /**
     * 文件大小
     */
    private long   size;
    /**
     * 文件地址
     */
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
