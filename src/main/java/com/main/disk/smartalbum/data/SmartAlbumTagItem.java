package com.main.disk.smartalbum.data;

import android.text.TextUtils;

/**
 * One tag or person entry with its cover, count and sort weight.
 */
public class SmartAlbumTagItem {
    /**
     * 主键ID
     */
    private Long recordId;
    /**
     * 类型
     */
    private int type;
    /**
     * 人物照片数量
     */
    private int count;
    /**
     * 人物名称
     */
    private String name;
    private String coverPath;
    private String remark;
    private long size;
    private String path;
    private long createTime;
    private String uploadUrl;
    /**
     * 标签是否被选中
     */
    private boolean selected;
    /**
     * 排序权重
     */
    private int sortOrder;

    /**
     * Goes through the lowercasing constructor with an empty remark, then adds the selection and
     * sort order it does not set.
     */
    public SmartAlbumTagItem(int type, int count, String name, String coverPath, long size, String path, long createTime, String uploadUrl, boolean selected, int sortOrder) {
        this(type, count, name, coverPath, size, path, createTime, uploadUrl, "");
        this.selected = selected;
        this.sortOrder = sortOrder;
    }

    public SmartAlbumTagItem() {
    }

    /**
     * Stores name as given; only the constructor that takes remark last lowercases it, so the same
     * name can differ in case by path.
     */
    public SmartAlbumTagItem(Long recordId, int type, int count, String name, String coverPath, String remark, long size, String path, long createTime, String uploadUrl, boolean selected, int sortOrder) {
        this.recordId = recordId;
        this.type = type;
        this.count = count;
        this.name = name;
        this.coverPath = coverPath;
        this.remark = remark;
        this.size = size;
        this.path = path;
        this.createTime = createTime;
        this.uploadUrl = uploadUrl;
        this.selected = selected;
        this.sortOrder = sortOrder;
    }

    public SmartAlbumTagItem(int type, int count, String name, String coverPath, long size, String path, long createTime, String uploadUrl, String remark) {
        this.type = type;
        this.count = count;
        // Null or empty names are kept as they are, since lowercasing a null would throw.
        this.name = TextUtils.isEmpty(name) ? name : name.toLowerCase();
        this.coverPath = coverPath;
        this.remark = remark;
        this.size = size;
        this.path = path;
        this.createTime = createTime;
        this.uploadUrl = uploadUrl;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public long getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getRemark() {
        return remark;
    }
}
