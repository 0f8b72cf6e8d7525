/*
 * Caches the icon, name and label views of one file-share row, plus the adapter that built it.
 */
package com.oblefen.androidclient.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class FileShareViewHolder {
    public ImageView icon;
    public TextView name;
    public TextView circleLabel;
    final FileShareAdapter adapter;

    public FileShareViewHolder(FileShareAdapter adapter) {
        this.adapter = adapter;
    }

}
