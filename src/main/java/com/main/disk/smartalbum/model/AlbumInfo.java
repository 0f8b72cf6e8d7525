/*
 * Plain holder for one album's details, filled field by field from JSON by
 * AlbumDetailModel.parseData.
 */
package com.main.disk.smartalbum.model;

public class AlbumInfo {
    /**
     * albumId and albumType have setters but no getters in this class.
     */
    private String albumId;
    private String albumType;
    private String albumName;
    private String albumAttr;
    /**
     * Holds 0 when the JSON has no usable photo_count value.
     */
    private int photoCount;
    private String albumDesc;
    /**
     * Raw string from the is_common key; it is not converted to a boolean here.
     */
    private String common;
    /**
     * Null unless the detail JSON carried an album_cover object; its rectangle is read through
     * AlbumCover.getFaceRect.
     */
    private AlbumCover cover;

    public AlbumCover getCover() {
        return cover;
    }

    public void setCover(AlbumCover cover) {
        this.cover = cover;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumAttr() {
        return albumAttr;
    }

    public void setAlbumAttr(String albumAttr) {
        this.albumAttr = albumAttr;
    }

    public String getAlbumDesc() {
        return albumDesc;
    }

    public void setAlbumDesc(String albumDesc) {
        this.albumDesc = albumDesc;
    }

    public String getCommon() {
        return common;
    }

    public void setCommon(String common) {
        this.common = common;
    }
}
