/*
 * Callback that reports which album item was tapped.
 */
package com.main.disk.photo.adpter;

import com.main.disk.photo.model.AlbumItem;

public interface OnPhotoClickListener {
    void onClick(AlbumItem item);
}
