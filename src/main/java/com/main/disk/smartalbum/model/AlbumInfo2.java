/*
 * Album entry for AlbumHomeModel.albums. AlbumInfoParser writes its package-private fields
 * directly, and cover stays null when the JSON has no album_cover object.
 */
package com.main.disk.smartalbum.model;

import java.util.List;

public class AlbumInfo2 {
    String albumId;

    public List<AlbumInfo2> children;

    public AlbumInfo2() {

    }

    public AlbumInfo2(List<AlbumInfo2> children) {
        this.children = children;
    }

    String albumName;
    CoverImage cover;

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public CoverImage getCover() {
        return cover;
    }
}
