/*
 * Caches a grid cell's checkbox, preview icon and thumbnail, together with the cell's last bound
 * position and its PicGridAdapter.
 */
package com.main.disk.file.uidisk.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

public class PicViewHolder {
    public CheckBox checkBox;
    ImageView previewIcon;
    ImageView fileIcon;
    int position;
    final PicGridAdapter adapter;

    public PicViewHolder(PicGridAdapter adapter){
        this.adapter = adapter;
    }
}
