/*
 * Holds the icon, name and label views of one grid cell, plus the adapter that created it.
 */
package com.oblefen.androidclient.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class DividerViewHolder {
    public ImageView icon;
    public TextView name;
    public TextView circleLabel;
    final DividerGridAdapter adapter;

    public DividerViewHolder(DividerGridAdapter adapter) {
        this.adapter = adapter;
    }

}
