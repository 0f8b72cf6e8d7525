/*
 * Builds a holder that pairs an album id with a MusicAlbum. The static factory wraps a download
 * item from MusicAlbum.createDownloadItem, stamps the requested count on it and always uses album
 * id 0.
 */
package com.main.disk.music.model;

public class MusicAlbumHolder {

    private int albumId;

    private MusicAlbum album;

    public MusicAlbumHolder(int albumId, MusicAlbum album) {
        this.albumId = albumId;
        this.album = album;
    }

    public MusicAlbum getAlbum() {
        return album;
    }

    /**
     * The count is stored on the album item. The holder's own albumId stays 0.
     */
    public static MusicAlbumHolder create(int count) {
        MusicAlbum item = MusicAlbum.createDownloadItem();
        item.setCount(count);
        int albumId = 0;
        return new MusicAlbumHolder(albumId, item);
    }
}
