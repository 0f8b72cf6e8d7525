/*
 * Callback with one method that receives the clicked Album item.
 */
package com.main.disk.smartalbum.adapter;

import com.main.disk.smartalbum.model.Album;

public interface SearchPersonAvatarClickListener {
    void onClick(Album smartAlbumPersonItem);
}
