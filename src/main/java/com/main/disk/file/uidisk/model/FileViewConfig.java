/*
 * View settings for a file list (mode, page size, sort field, and column, row and span counts)
 * plus a ChannelRecord parsed from the same JSON root. It extends FileListResult, so it also
 * carries the state, error and file list fields.
 */
package com.main.disk.file.uidisk.model;

import org.json.JSONObject;

public class FileViewConfig extends FileListResult {
    /**
     * Defaults to "list"; the int settings default to 0 and sortField to null.
     */
    private String viewMode = "list";

    public String getViewMode() {
        return viewMode;
    }

    public void setViewMode(String viewMode) {
        this.viewMode = viewMode;
    }

    private int pageSize;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    private String sortField;

    public String getSortField() {
        return sortField;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }
    
    private int columnCount;
    
    public int getColumnCount() {
        return columnCount;
    }
    
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    private int rowCount;
    
    public int getRowCount() {
        return rowCount;
    }
    
    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }
    
    private int spanCount;
    
    public int getSpanCount() {
        return spanCount;
    }
    
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }
    
    private ChannelRecord channelRecord;

    /**
     * Builds a new ChannelRecord with this as owner and replaces any earlier one; getChannelRecord
     * returns null until this is called. A null root still yields a record with every flag false.
     */
    public void parseChannelRecord(JSONObject root) {
        channelRecord = new ChannelRecord(this).parse(root);
    }

    public ChannelRecord getChannelRecord() {
        return channelRecord;
    }
}
