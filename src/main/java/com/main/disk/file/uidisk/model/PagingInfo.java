/*
 * Adds a page number and a page size, both starting at 0, to the state, error and file list of
 * FileListResult.
 */
package com.main.disk.file.uidisk.model;

public class PagingInfo extends FileListResult {
    private int page;
    private int pageSize;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
