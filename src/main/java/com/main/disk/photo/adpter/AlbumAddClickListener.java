/*
 * Callback for album rows: a plain tap or an add tap, each given the item and its position.
 */
package com.main.disk.photo.adpter;

import com.main.disk.photo.model.AlbumItem;

public interface AlbumAddClickListener {
    void onClick(AlbumItem item, int position);
    void onAddClick(AlbumItem item, int position);
}
