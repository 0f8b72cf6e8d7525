/*
 * Holds a named path entry with a count, checked and locked flags, a sort order and an optional
 * RemoteFile. file and sortOrder are set only through the five-argument constructor. setName keeps
 * the entry's name and the file's name in step.
 */
package com.main.disk.file.file.model;

import com.oblefen.androidclient.domain.RemoteFile;

public class FileTaskInfo {
    private String name;
    private String path;
    private int count;
    private RemoteFile file;
    private boolean checked;
    private int sortOrder;
    private boolean locked;

    public String getName() {
        return name;
    }

    /**
     * Also renames the wrapped RemoteFile when one exists, so both names are equal after the call.
     */
    public void setName(String name) {
        this.name = name;
        if (file != null) {
            file.setFileName(name);
        }
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public RemoteFile getFile() {
        return file;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Leaves file null, so setName then changes only the local name.
     */
    public FileTaskInfo() {
    }

    public FileTaskInfo(String name, String path, int count, RemoteFile file, int sortOrder) {
        this.name = name;
        this.path = path;
        this.count = count;
        this.file = file;
        this.sortOrder = sortOrder;
    }
}
