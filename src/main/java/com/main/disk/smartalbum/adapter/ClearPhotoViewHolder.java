/*
 * Caches the views of one date row, so that ClearPhotoGroupAdapter.getView can reuse them through
 * the view's tag.
 */
package com.main.disk.smartalbum.adapter;

import android.widget.TextView;

import com.main.disk.smartalbum.View.PhotoGradview;

class ClearPhotoViewHolder {
    TextView dateView;
    PhotoGradview gallery;
    TextView ignoreView;
    TextView deleteView;
    final ClearPhotoGroupAdapter adapter;

    ClearPhotoViewHolder(ClearPhotoGroupAdapter adapter) {
        this.adapter = adapter;
    }
}
