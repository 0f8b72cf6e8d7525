/*
 * Caches one file row's title, info text, check box and icon for reuse.
 */
package com.main.disk.file.file.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

 class FileListViewHolder {
    public TextView title;
    public TextView info;
    public CheckBox check;
    ImageView icon;

}
