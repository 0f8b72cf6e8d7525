/*
 * Keeps the thumbnail and checkbox of one grid cell and the position it currently shows, so
 * recycled cells skip view lookups.
 */
package com.main.common.component.picture;

import android.widget.CheckBox;
import android.widget.ImageView;

/**
 * ViewHolder <br>
 */

public class GridViewHolder {
    final LocalPicGridAdapter owner;

    public GridViewHolder(LocalPicGridAdapter adapter) {
        owner = adapter;
    }

    ImageView thumbnail;
    public CheckBox checkBox;
    int position;
}
