package com.main.disk.file.uidisk.model;

/**
 * Mutable request state passed along by reference. The defaults are a page size of 20, parent "0",
 * depth -1 and auto-load on.
 */
public class FileQuery {
    public String keyword;
    public String title;
    public String order;
    public String path;
    public String page;
    public boolean hasMore = false;
    public int offset;
    public boolean autoLoad = true;
    public int pageSize = 20;
    public String fileType;
    public String startTime;
    public String endTime;
    public String owner;
    public String category;
    public boolean loading = false;
    public boolean recursive;

    public String parentId = "0";

    public int depth = -1;

    public String source;

    public boolean refreshing = false;

    private boolean searchAll;
    private boolean showHidden;

    public boolean isShowHidden() {
        return showHidden;
    }

    public void setShowHidden(boolean showHidden) {
        this.showHidden = showHidden;
    }

    public boolean isSearchAll() {
        return searchAll;
    }

    public void setSearchAll(boolean searchAll) {
        this.searchAll = searchAll;
    }
}
