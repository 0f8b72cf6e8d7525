/*
 * Serializable album entry filled through setters while AlbumMapModel parses its response; only
 * the id and name can be read back.
 */
package com.main.disk.photo.model;

import java.io.Serializable;

public class AlbumItem2 implements Serializable {
    private String albumName;
    private String albumId;
    /**
     * Null when neither the server nor a local file gave a cover.
     */
    private AlbumCover2 cover;
    private int photoCount;

    /**
     * The JSON key the album was listed under in the album map.
     */
    private String groupKey;
    private String albumType;

    private boolean checked = false;

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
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

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) { this.albumName = albumName; }
}
