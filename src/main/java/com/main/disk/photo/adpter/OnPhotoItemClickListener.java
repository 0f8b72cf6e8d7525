/*
 * Callback that receives a click index along with its album group and album.
 */
package com.main.disk.photo.adpter;

import com.main.disk.photo.model.AlbumGroup;
import com.main.disk.photo.model.AlbumInfo;

public interface OnPhotoItemClickListener {
    void onItemClick(int which, AlbumGroup albumGroup, AlbumInfo albumInfo);

}
