/*
 * Holds one mutable FileItem reference, null until setItem runs.
 */
package com.oblefen.androidclient.domain;

public class FileItemHolder {
    private FileItem item = null;

    public FileItem getItem() {
        return item;
    }

    public void setItem(FileItem item) {
        this.item = item;
    }
}
