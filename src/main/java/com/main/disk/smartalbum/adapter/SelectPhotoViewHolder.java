/*
 * Caches the thumbnail, selection box and priority badge of one SelectPhotoAdapter cell.
 */
package com.main.disk.smartalbum.adapter;

import android.widget.ImageView;

class SelectPhotoViewHolder {
    ImageView photoView, selectBox, excellentBadge;

    final SelectPhotoAdapter adapter;

    SelectPhotoViewHolder(SelectPhotoAdapter adapter) {
        this.adapter = adapter;
    }
}
