/*
 * Same one-method shape as the avatar listener, and also passes the clicked Album.
 */
package com.main.disk.smartalbum.adapter;

import com.main.disk.smartalbum.model.Album;

public interface SearchPersonTagClickListener {
    void onClick(Album smartAlbumPersonItem);
}
