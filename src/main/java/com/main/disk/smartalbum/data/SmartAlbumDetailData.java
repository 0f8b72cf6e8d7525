package com.main.disk.smartalbum.data;

/**
 * Full record of one smart album; the comment on each field gives its meaning.
 */
public class SmartAlbumDetailData {
    /**
     * 主键ID
     */
    private Long recordId;
    /**
     * 标题
     */
    private String title;
    /**
     * 封面路径
     */
    private String coverPath;
    /**
     * 位置
     */
    private String location;
    /**
     * 是否公开
     */
    private boolean isPublic;
    /**
     * 数量
     */
    private int count;
    /**
     * 创建者
     */
    private String creator;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 描述
     */
    private String description;
    /**
     * 分享链接
     */
    private String shareUrl;
    /**
     * 缩略图链接
     */
    private String thumbnailUrl;
    /**
     * 更改时间
     */
    private long updateTime;
    /**
     * 所有者名称
     */
    private String ownerName;
    /**
     * 标签
     */
    private String tags;
    /**
     * 备注
     */
    private String remark;
    /**
     * 是否私密
     */
    private boolean hidden;
    /**
     * Empty constructor leaves recordId null and all flags false.
     */
    public SmartAlbumDetailData() {
    }

    /**
     * Takes every field in the order declared; swapping two long or String arguments compiles but
     * stores wrong data.
     */
    public SmartAlbumDetailData(Long recordId, String title, String coverPath, String location, boolean isPublic, int count, String creator, long createTime, String description, String shareUrl, String thumbnailUrl, long updateTime, String ownerName, String tags, String remark, boolean hidden) {
        this.recordId = recordId;
        this.title = title;
        this.coverPath = coverPath;
        this.location = location;
        this.isPublic = isPublic;
        this.count = count;
        this.creator = creator;
        this.createTime = createTime;
        this.description = description;
        this.shareUrl = shareUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.updateTime = updateTime;
        this.ownerName = ownerName;
        this.tags = tags;
        this.remark = remark;
        this.hidden = hidden;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
