/*
 * Caches the cover, title and count views of one album row, so AlbumAdapter.getView looks them up
 * only once per inflated view.
 */
package com.main.disk.file.uidisk.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder {
    ImageView coverView;
    TextView titleView;
    TextView countView;
    final AlbumAdapter adapter;

    AlbumViewHolder(AlbumAdapter adapter) {
        this.adapter = adapter;
    }
}
