/*
 * Single-method callback that hands the clicked EncryptAlbumItem to its implementer.
 */
package com.main.disk.smartalbum.adapter;

import com.main.disk.smartalbum.model.EncryptAlbumItem;

public interface AutoSortClickListener {
    void onAutoSortClick(EncryptAlbumItem item);
}
