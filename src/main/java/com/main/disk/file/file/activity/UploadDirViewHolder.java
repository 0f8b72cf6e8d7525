/*
 * Caches the icon, name and time views of one folder row.
 */
package com.main.disk.file.file.activity;

import android.widget.ImageView;
import android.widget.TextView;

 class UploadDirViewHolder {
    ImageView icon;
    TextView name;
    TextView time;
}
