/*
 * Caches the icon, name and label views of one grid cell, plus its adapter.
 */
package com.oblefen.androidclient.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class GridItemViewHolder {

    public ImageView icon;
    public TextView name;
    public TextView circleLabel;
    final GridItemAdapter adapter;

    public GridItemViewHolder(GridItemAdapter adapter) {
        this.adapter = adapter;
    }

}
