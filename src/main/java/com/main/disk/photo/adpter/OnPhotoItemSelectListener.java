/*
 * Callback that receives the AlbumInfo of a selected album item.
 */
package com.main.disk.photo.adpter;

import com.main.disk.photo.model.AlbumInfo;

public interface OnPhotoItemSelectListener {
    void onItemClick(AlbumInfo albumInfo);
}
