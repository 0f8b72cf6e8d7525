/*
 * One date bucket built by PhotoDateGroupModel: the date string, a group number and its files.
 * files stays null if the JSON had no inner data array.
 */
package com.main.disk.smartalbum.model;

import java.util.List;

public class DateGroup {

    private String date;
    private int group;
    private List<FileItem> files;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public List<FileItem> getFiles() {
        return files;
    }

    public void setFiles(List<FileItem> files) {
        this.files = files;
    }
}
