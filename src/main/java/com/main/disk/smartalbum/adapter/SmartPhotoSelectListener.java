/*
 * Reports one photo's selection, with its position and model, and select-all changes.
 */
package com.main.disk.smartalbum.adapter;

import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;

public interface SmartPhotoSelectListener {
    void onPhotoSelected(boolean isSelected, int position, SmartAlbumPhotoModel model);

    void onAllSelected(boolean isAllSelected);
}
