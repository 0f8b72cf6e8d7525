/*
 * Caches the title, info, check box and icon views of one file management row, together with the
 * activity that created it.
 */
package com.main.disk.file.file.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final  class FileManageViewHolder {

    public FileManageViewHolder(FileManageActivity activity) {
        this.activity = activity;
    }

    final FileManageActivity activity;

    /**
     * name
     */
    public TextView title;

    /**
     * info
     */
    public TextView info;

    /**
     * check box
     */
    public CheckBox check;

    /**
     * icon
     */
    public ImageView icon;
}
