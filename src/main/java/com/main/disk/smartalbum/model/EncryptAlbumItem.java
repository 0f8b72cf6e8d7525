package com.main.disk.smartalbum.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One section of the album categories: a title, the album group type ("2", "3", "4", "6" ...)
 * and the albums in it.
 */
public class EncryptAlbumItem implements Serializable {

    private final String title;
    private final String type;
    private final List<Album> albums;

    public EncryptAlbumItem(String title, String type, List<Album> albums) {
        this.title = title;
        this.type = type;
        this.albums = albums != null ? albums : new ArrayList<>();
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public List<Album> getAlbums() {
        return albums;
    }
}
