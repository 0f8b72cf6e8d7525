/*
 * Carries one page of a folder or search listing from the server: the files and subfolders, the
 * breadcrumb paths, totals, paging and sort settings, and flags such as hasMore and needRefresh.
 * The lists start empty rather than null, and clearLists empties them in place so any holder of
 * the same list objects sees the change, while the setters swap in new lists. Most members store
 * values unchanged; getOrderBy and getTotalCount are the two that default or compute a value.
 */
package com.oblefen.androidclient.domain;

import android.text.TextUtils;

import com.main.common.component.base.BaseRxModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 文件列表数据模型
 */
public class FileListResult extends BaseRxModel implements Serializable {
    private int start; //起始位置
    private int fileCount;  //文件总个数
    private int folderCount; //文件夹总个数
    private String query;
    private String orderBy;
    private String sortBy;
    private int pageIndex;
    private int pageSize;
    private int pageCount;
    private String title;
    private String folderName; // 文件夹名字
    private String categoryId;
    private String areaId;
    private String parentId;
    private String shareCode;

    /**
     * Starts empty so callers can add without a null check; setFiles can still replace it with
     * null, which clearLists tolerates.
     */
    private ArrayList<RemoteFile> files = new ArrayList<RemoteFile>();

    private ArrayList<CategoryItem> folders = new ArrayList<CategoryItem>();
    private String ptimeText;
    private boolean allChecked;
    private boolean hasMore;  // 是否有更多的数据
    /**
     * Defaults to empty rather than null, so checks on the search text need no null guard unless
     * setSearchText(null) is called.
     */
    private String searchText = "";

    private String scid;
    private String snap;
    private int count;
    private int asc;
    private boolean categoryNotMixed;
    private int star;
    private String errno;
    private boolean needRefresh;
    /**
     * The folders from the root down to the listed one.
     */
    private ArrayList<PathItem> paths = new ArrayList<PathItem>();

    public String getScid() {
        return scid;
    }

    public void setScid(String scid) {
        this.scid = scid;
    }

    public String getSnap() {
        return snap;
    }

    public void setSnap(String snap) {
        this.snap = snap;
    }

    /**
     * The number of entries the server holds in this folder (all pages).
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 1 when sorted ascending.
     */
    public int getAsc() {
        return asc;
    }

    public void setAsc(int asc) {
        this.asc = asc;
    }

    /**
     * True when folders and files are listed apart rather than mixed.
     */
    public boolean isCategoryNotMixed() {
        return categoryNotMixed;
    }

    public void setCategoryNotMixed(boolean categoryNotMixed) {
        this.categoryNotMixed = categoryNotMixed;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getErrno() {
        return errno;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * Returns the live list, so edits made by the caller change this result.
     */
    public ArrayList<PathItem> getPaths() {
        return paths;
    }

    public void setPaths(ArrayList<PathItem> paths) {
        this.paths = paths;
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public FileListResult() {
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public int getStart() {
        return start;
    }

    public int getFileCount() {
        return fileCount;
    }

    public int getFolderCount() {
        return folderCount;
    }

    /**
     * Adds the two counters, e.g. 12 files and 3 folders give 15; the lists are not consulted, so
     * the sum can differ from files.size() + folders.size().
     */
    public int getTotalCount() {
        return fileCount + folderCount;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getQuery() {
        return query;
    }

    public ArrayList<RemoteFile> getFiles() {
        return files;
    }

    public ArrayList<CategoryItem> getFolders() {
        return folders;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public void setFolderCount(int folderCount) {
        this.folderCount = folderCount;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * Stores the caller's list itself; later changes to that list show here, and clearLists will
     * empty it for the caller too.
     */
    public void setFiles(ArrayList<RemoteFile> files) {
        this.files = files;
    }

    /**
     * Same sharing as setFiles; this list is emptied together with files by clearLists.
     */
    public void setFolders(ArrayList<CategoryItem> folders) {
        this.folders = folders;
    }

    public String getPtimeText() {
        return ptimeText;
    }

    public void setPtimeText(String ptimeText) {
        this.ptimeText = ptimeText;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderBy() {
        // An empty or null orderBy is replaced by "user_ptime" and stored, so the default sticks
        // for later reads; any non-empty value passes through unchanged.
        if (TextUtils.isEmpty(orderBy)) {
            orderBy = "user_ptime";
        }
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Empties the lists in place instead of replacing them, so every holder of these list objects
     * sees them empty; null lists, possible after setFiles(null) or setFolders(null), are skipped
     * instead of throwing.
     */
    public void clearLists() {
        if (files != null) {
            files.clear();
        }
        if (folders != null) {
            folders.clear();
        }
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
