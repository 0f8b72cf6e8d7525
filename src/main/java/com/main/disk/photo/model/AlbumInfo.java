/*
 * Describes one album, built either locally from a name, owner, type, cover and photo list, or
 * from a server JSON object plus the owner's id.
 */
package com.main.disk.photo.model;

import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AlbumInfo {
    private String albumName;
    private String userId;
    private String albumType;
    private String coverUri;
    private String albumId;
    private String albumKind;
    private List<SmartAlbumPhotoModel> photos;

    /**
     * Leaves albumId and albumKind null, since only the JSON constructor sets them.
     */
    public AlbumInfo(String albumName, String uid, String albumType, String coverUri, List<SmartAlbumPhotoModel> photos) {
        this.albumName = albumName;
        this.userId = uid;
        this.albumType = albumType;
        this.coverUri = coverUri;
        this.photos = photos;
    }

    /**
     * json must not be null. Both albumType and albumKind come from album_type, and optString
     * turns missing keys into empty strings; coverUri stays null when album_cover is absent or not
     * an object.
     */
    public AlbumInfo(JSONObject json, String userId) {
        this.albumType = json.optString("album_type");
        this.userId = userId;
        this.albumName = json.optString("album_name");
        this.albumId = json.optString("album_id");
        this.albumKind = json.optString("album_type");

        JSONObject cover = json.optJSONObject("album_cover");
        if (cover != null) {
            this.coverUri = cover.optString("image_uri");
        }
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getUserId() {
        return userId;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public String getAlbumId() {
        return albumId;
    }

    /**
     * Lazily creates an empty list, which the JSON constructor always leaves unset.
     */
    public List<SmartAlbumPhotoModel> getPhotos() {
        if (this.photos == null) {
            this.photos = new ArrayList<>();
        }
        return photos;
    }
}
