package com.main.disk.file.recycle.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds one page of the recycle-list response as filled by the parser: total count, paging offset
 * and size, a state flag, error text and the page's files.
 */
public class RecycleListResult implements Serializable {

    private int count;
    /**
     * offset, pageSize and rbPass only have setters, so nothing here reads them back.
     */
    private int rbPass;
    private boolean state;
    private String error;
    private int offset;
    private int pageSize;

    /**
     * Null until setFiles; the parser always sets a list, empty when data is absent.
     */
    private ArrayList<RecycleFile> files;

    public ArrayList<RecycleFile> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<RecycleFile> files) {
        this.files = files;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRbPass(int rbPass) {
        this.rbPass = rbPass;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
