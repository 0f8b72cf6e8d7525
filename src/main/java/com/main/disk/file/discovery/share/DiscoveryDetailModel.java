/*
 * Data holder for one discovery entry; besides title, type, tag, url and paging fields it reuses
 * name and avatar as file name and file size, and adds showType and sha1.
 */
package com.main.disk.file.discovery.share;

public class DiscoveryDetailModel {

    private String title;
    private int type;
    private String name;
    private String avatar;
    private String tag;
    private String url;
    private int pageIndex;
    /**
     * count, pageIndex and offset start at zero and are stored as given; nothing here checks their
     * range.
     */
    private int count;
    private int offset;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    /**
     * Also sets the value getFileName returns.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Shares its field with setFileSize.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    private int showType;
    private String sha1;

    /** 3 when several files of one push are merged into this model. */
    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    /** The file name, held in name. */
    public String getFileName() {
        return name;
    }

    /** The file size text, held in avatar. */
    public String getFileSize() {
        return avatar;
    }

    /**
     * Writes the same field as setAvatar, so the later call wins: setAvatar("a") then
     * setFileSize("2 MB") leaves getAvatar returning "2 MB".
     */
    public void setFileSize(String fileSize) {
        this.avatar = fileSize;
    }
}
