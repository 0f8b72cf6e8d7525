/*
 * Holds one file-type row's name text and checkbox, plus the FileTypeAdapter that built it, so
 * getView looks them up only once.
 */
package com.main.disk.file.uidisk.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 文件类型Viewholder
 */
class FileTypeViewHolder {
    TextView nameText;
    CheckBox checkBox;
    final FileTypeAdapter adapter;

    FileTypeViewHolder(FileTypeAdapter fileTypeAdapter) {
        this.adapter = fileTypeAdapter;
    }
}
