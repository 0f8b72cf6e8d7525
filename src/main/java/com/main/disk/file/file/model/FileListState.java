/*
 * Holds the display and loading state of one file list. That state covers view type, counts,
 * loaded files, paging, search keyword, selection, sort settings and local upload parameters. The
 * files list belongs to this object and is reused, so setFiles copies into it instead of swapping
 * the reference. Apart from files, the state is plain values whose defaults are set in their
 * declarations.
 */
package com.main.disk.file.file.model;

import com.oblefen.androidclient.domain.RemoteFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileListState implements Serializable {

    /**
     * Starts at 1, which isSimpleView treats as simple. Only 1 and 2 count as simple.
     */
    private int viewType = 1;
    private int count;
    private long size;
    private String path;

    /**
     * Created once and never reassigned. A reference obtained from getFiles stays valid across
     * setFiles calls and sees their changes.
     */
    private ArrayList<RemoteFile> files = new ArrayList<>();

    // 是否显示文件夹
    private boolean showFolders = true;
    private boolean hasMore = false;
    /**
     * Defaults to true, as showFolders does, while the other boolean flags start false.
     */
    private boolean autoRefresh = true;
    /**
     * keyword and sortOrder start as "" rather than null.
     */
    private String keyword = "";
    private boolean fromRecent = false;
    private LocalFileParams localParams;
    private boolean loaded;
    private boolean multiSelect;//是否多选
    private boolean editable;

    private boolean visible;
    private boolean sortable;
    private String sortOrder = "";
    /** The requester's tag: the chosen files come back in a FileEvent under it. */
    private String tag;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSortable() {
        return sortable;
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    public void setViewType(int type) {
        this.viewType = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ArrayList<RemoteFile> getFiles() {
        return files;
    }

    /**
     * Clears first, then copies, so null or empty input leaves an empty list. Passing in the list
     * returned by getFiles empties it, because clear runs on that same object before the size
     * check.
     */
    public void setFiles(List<RemoteFile> files) {
        this.files.clear();
        if (files != null && files.size() > 0) {
            this.files.addAll(files);
        }
    }

    /**
     * For example, viewType 2 gives true and 3 gives false.
     */
    public boolean isSimpleView() {
        return viewType == 1 || viewType == 2;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isShowFolders() {
        return showFolders;
    }

    public void setShowFolders(boolean showFolders) {
        this.showFolders = showFolders;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isFromRecent() {
        return fromRecent;
    }

    public void setFromRecent(boolean fromRecent) {
        this.fromRecent = fromRecent;
    }

    public LocalFileParams getLocalParams() {
        return localParams;
    }

    public void setLocalParams(LocalFileParams localParams) {
        this.localParams = localParams;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setSortOrder(String order) {
        this.sortOrder = order;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
