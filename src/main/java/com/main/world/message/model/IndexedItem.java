package com.main.world.message.model;

import com.oblefen.androidclient.domain.RemoteFile;

import java.io.Serializable;

/**
 * A picked cloud picture with its index and size numbers as the picker returned them.
 */
public class IndexedItem implements Serializable {

    private RemoteFile item;
    private int index;
    private int size;

    public IndexedItem() {
    }

    public IndexedItem(RemoteFile item, int index, int size) {
        this.item = item;
        this.index = index;
        this.size = size;
    }

    public RemoteFile getItem() {
        return item;
    }

    public void setItem(RemoteFile item) {
        this.item = item;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
