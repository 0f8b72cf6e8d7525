/*
 * Describes one page of a folder listing: title and subtitle, paging counters, the folders on the
 * page and the breadcrumb path to it.
 */
package com.main.disk.file.uidisk.model;

import com.oblefen.androidclient.domain.CategoryItem;
import com.oblefen.androidclient.domain.TransferItem;

import java.util.ArrayList;

public class FileDirectoryModel {
    private String title;
    private String subtitle;
    /**
     * All three counters start at 0 and are not checked against each other or against the folder
     * list size.
     */
    private int pageIndex;
    private int pageCount;
    private int total;

    /**
     * There is no setter for this list, so callers fill or clear it in place through getFolders,
     * and it is never null.
     */
    private ArrayList<TransferItem> folders = new ArrayList<>();
    /**
     * Unlike folders, this list is replaced wholesale by setPaths, which stores the caller's list
     * itself. Later edits to that list show here, and setting null makes getPaths return null.
     */
    private ArrayList<CategoryItem> paths = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<TransferItem> getFolders() {
        return folders;
    }

    public ArrayList<CategoryItem> getPaths() {
        return paths;
    }

    public void setPaths(ArrayList<CategoryItem> paths) {
        this.paths = paths;
    }
}
