package com.main.world.legend.menu;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View Holder.
 */
public class GridItemHolder {
    /**
     * Holds the views of one grid cell together with the adapter that created it.
     */
    public TextView badge;
    public ImageView icon;
    public TextView name;
    final DialogGridAdapter adapter;

    /**
     * Instantiates a new Grid item holder.
     *
     * @param dialogGridAdapter the dialog grid adapter
     */
    public GridItemHolder(DialogGridAdapter dialogGridAdapter) {
        adapter = dialogGridAdapter;
    }
}
