/*
 * One-method callback that hands the clicked SmartAlbumPhotoModel to its implementer.
 */
package com.main.disk.smartalbum.adapter;

import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;

public interface SmartAlbumPhotoClickListener {
    void onClick(SmartAlbumPhotoModel model);
}
