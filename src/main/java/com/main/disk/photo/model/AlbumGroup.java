/*
 * Groups AlbumInfo entries under one title and subtitle for display, with a selection flag, the
 * group's photos and an optional featured album. The album and photo lists are created lazily, so
 * getAlbums and getPhotos never hand back null and callers can add to what they return.
 */
package com.main.disk.photo.model;

import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;

import java.util.ArrayList;
import java.util.List;

public class AlbumGroup {

    /**
     * Stays null until addAlbum, addAlbums or getAlbums first creates it.
     */
    private List<AlbumInfo> albums;
    private String title;
    private String subtitle;
    private boolean selected = false;
    private List<SmartAlbumPhotoModel> photos;

    private AlbumItem2 featuredAlbum;

    public AlbumGroup(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Creates the list even when given null, so the group then reads as present but empty.
     */
    public void addAlbums(List<AlbumInfo> albums){
        if (this.albums == null){
            this.albums = new ArrayList<>();
        }

        if (albums != null){
            this.albums.addAll(albums);
        }
    }

    public void addAlbum(AlbumInfo album) {
        if (albums == null) {
            albums = new ArrayList<>();
        }
        albums.add(album);
    }

    public List<AlbumInfo> getAlbums() {
        if (albums == null) {
            return albums = new ArrayList<>();
        }
        return albums;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<SmartAlbumPhotoModel> getPhotos() {
        if (this.photos == null) {
            this.photos = new ArrayList<>();
        }
        return photos;
    }

    public void setPhotos(List<SmartAlbumPhotoModel> photos) {
        // A null argument is swapped for a fresh empty list, which keeps getPhotos from returning
        // null.
        this.photos = photos == null? new ArrayList<>(): photos;
    }

    public AlbumItem2 getFeaturedAlbum() {
        return featuredAlbum;
    }

    public void setFeaturedAlbum(AlbumItem2 featuredAlbum) {
        this.featuredAlbum = featuredAlbum;
    }
}
