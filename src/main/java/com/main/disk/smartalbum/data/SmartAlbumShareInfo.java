package com.main.disk.smartalbum.data;

/**
 * Share details for an album, including the share code and password.
 */
public class SmartAlbumShareInfo {
    /**
     * 分享信息主键ID
     */
    private Long recordId;
    /**
     * 名称
     */
    private String name;
    /**
     * 分享链接
     */
    private String url;
    /**
     * 分享id
     */
    private String code;
    /**
     * 分享密码
     */
    private String password;
    private boolean isPublic;
    /**
     * recordId stays null with this constructor, so the record counts as not yet saved.
     */
    public SmartAlbumShareInfo(String name, String url, String code, String password, boolean isPublic) {
        this.name = name;
        this.url = url;
        this.code = code;
        this.password = password;
        this.isPublic = isPublic;
    }

    public SmartAlbumShareInfo(Long recordId, String name, String url, String code, String password, boolean isPublic) {
        this.recordId = recordId;
        this.name = name;
        this.url = url;
        this.code = code;
        this.password = password;
        this.isPublic = isPublic;
    }

    public SmartAlbumShareInfo() {
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getPassword() {
        return password;
    }

    public String getCode() {
        return code;
    }

    public boolean isPublic() {
        return isPublic;
    }
}
