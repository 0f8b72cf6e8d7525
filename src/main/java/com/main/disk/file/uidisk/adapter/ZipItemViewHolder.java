/*
 * Caches the name, info and icon views of one preview row for ZipPreviewAdapter.getView.
 */
package com.main.disk.file.uidisk.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ZipItemViewHolder {
    final ZipPreviewAdapter adapter;
    TextView nameText;
    TextView infoText;
    ImageView iconView;

    ZipItemViewHolder(ZipPreviewAdapter adapter) {
        this.adapter = adapter;
    }
}
