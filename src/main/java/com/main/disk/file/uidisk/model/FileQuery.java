/*
 * Mutable set of parameters for listing or searching files: paging (page, offset, pageSize, limit,
 * hasMore), folder ids, filters, ordering and loading flags. Most fields are public and set
 * directly; only searchAll and chooseMode are reached solely through accessors.
 */
package com.main.disk.file.uidisk.model;

public class FileQuery {
    public String keyword;
    public String title;
    public String order;
    public String path;
    public int page;
    /**
     * hasMore, loading and refreshing start false and autoLoad starts true; nothing in this class
     * updates them.
     */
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

    /**
     * parentId starts at "0" and depth at -1. The other id and text fields start null, and limit
     * starts at 0 while pageSize starts at 20.
     */
    public String parentId = "0";

    public int depth = -1;

    public String source;

    public boolean refreshing = false;

    /** The folder (cid) listed; "system_..." names a system folder. */
    public String sortBy;
    /** The file type filter ("7" starred only, "8" by suffix from cookie). */
    public String sortOrder;
    public String folderId;
    public String suffix;
    public String cookie;

    public String aid;
    public String cid;
    public int limit;
    public String shareCode;
    public String searchText;
    public String parentAid;
    public String parentCid;
    public String lastCid;
    public boolean queryFlag;
    public boolean star;
    public String orderField;
    public String orderValue;
    public String orderType;

    private boolean searchAll;
    /**
     * This field is public and also wrapped by isShowHidden and setShowHidden, so both routes read
     * and write the same value.
     */
    public boolean showHidden;
    private boolean chooseMode;

    public boolean isChooseMode() {
        return chooseMode;
    }

    public void setChooseMode(boolean chooseMode) {
        this.chooseMode = chooseMode;
    }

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
