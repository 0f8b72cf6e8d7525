package com.main.disk.photo.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One album of an album list reply. special marks entries that are not plain albums (the list
 * screens put an entry with 100 first for "new album").
 */
public class AlbumItem implements Serializable {

    private String id;
    private String name;
    private String albumType;
    private AlbumCover2 cover;
    private int photoCount;
    private int special;

    public AlbumItem() {
    }

    public AlbumItem(JSONObject json) {
        id = json.optString("album_id");
        name = json.optString("album_name");
        albumType = json.optString("album_type");
        photoCount = json.optInt("photo_count");
        special = json.optInt("special");
        JSONObject coverJson = json.optJSONObject("album_cover");
        if (coverJson != null) {
            cover = new AlbumCover2();
            cover.setImageUri(coverJson.optString("image_uri"));
            cover.setFacePosition(coverJson.optString("face_position"));
        }
    }

    public String getId() {
        return id;
    }

    public String getAlbumId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlbumType() {
        return albumType;
    }

    public AlbumCover2 getCover() {
        return cover;
    }

    public void setCover(AlbumCover2 cover) {
        this.cover = cover;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }
}
