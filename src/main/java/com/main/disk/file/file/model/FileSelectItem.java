/*
 * Wraps either an UploadFile, treated as a folder, or a RemoteFile, treated as a file, and adds a
 * label and a selected flag. getName derives an identity from the wrapped object: the task id for
 * a folder, the pick code for a file. equals and hashCode rest on that name, so two items wrapping
 * different objects with the same id are equal and collapse into one in a hash set.
 */
package com.main.disk.file.file.model;

import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.UploadFile;

/**
 * 文件选择类
 */
public class FileSelectItem {

    private String label;
    private String name;

    private Object item;
    private boolean selected = false;

    public FileSelectItem(Object item) {
        this.item = item;
    }

    /**
     * Recomputes and caches the name on each call. For any other wrapped type it returns the last
     * cached value, which is null at first.
     */
    public String getName() {
        if (isFolder()) {
            name = this.getFolder().getTaskId();
        } else if (isFile()) {
            name = this.getFile().getPickCode();
        }
        return name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void toggleSelected() {
        selected = !selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFolder() {
        return item instanceof UploadFile;
    }

    public boolean isFile() {
        return item instanceof RemoteFile;
    }

    public UploadFile getFolder() {
        return item instanceof UploadFile ? (UploadFile) item : null;
    }

    public RemoteFile getFile() {
        return item instanceof RemoteFile ? (RemoteFile) item : null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FileSelectItem that = (FileSelectItem) obj;
        // getName must be non-null on this item, or this line throws NullPointerException;
        // hashCode has the same requirement.
        return getName().equals(that.getName());
    }

    @Override
    public int hashCode() {
        return this.getName().hashCode();
    }
}
