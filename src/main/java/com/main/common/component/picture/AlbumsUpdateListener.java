/*
 * Callback through which a PhotoAlbumLoader reports a refreshed album list along with a
 * LastestPhotoCount value.
 */
package com.main.common.component.picture;

import com.main.common.component.picture.bucket.PhotoAlbum;

import java.util.ArrayList;

public interface AlbumsUpdateListener {
    void onPhotoAlbumsUpdated(PhotoAlbumLoader loader, int LastestPhotoCount, ArrayList<PhotoAlbum> albums);
}
