/*
 * Serializable holder for one album as parsed by AlbumGroupModel: id, name, photo count, type,
 * label, the group key it was listed under and an optional AlbumCover2. Both getName and
 * getAlbumName return the same albumName field.
 */
package com.main.disk.smartalbum.model;

import java.io.Serializable;

public class Album implements Serializable {

    /**
     * Null unless AlbumGroupModel found a usable cover in the JSON or on local disk.
     */
    private AlbumCover2 cover;
    private String albumName;
    private String albumId;
    private String label;
    private int photoCount;

    public String getAlbumType() {
        return albumType;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    private String albumType;

    /**
     * Backs getGroupKey and setGroupKey; the boolean field below shares the name groupKey, but
     * these accessors never touch it.
     */
    private String groupKey2;
    private boolean groupKey=false;

    public AlbumCover2 getCover() {
        return cover;
    }

    public void setCover(AlbumCover2 cover) {
        this.cover = cover;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getGroupKey() {
        return groupKey2;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey2 = groupKey;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public String getName() {
        return albumName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
