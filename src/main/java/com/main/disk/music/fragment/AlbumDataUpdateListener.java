/*
 * Callback that hands an updated MusicAlbum to whoever listens.
 */
package com.main.disk.music.fragment;

import com.main.disk.music.model.MusicAlbum;

public interface AlbumDataUpdateListener {
    void onAlbumDataUpdate(MusicAlbum album);
}
