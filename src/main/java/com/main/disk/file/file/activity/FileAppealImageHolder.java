/*
 * Holds one appeal image row's thumbnail and delete icon views, plus the item that owns them.
 */
package com.main.disk.file.file.activity;

import android.widget.ImageView;

class FileAppealImageHolder {
    ImageView thumbnail;
    ImageView deleteIcon;
    final FileAppealImageItem owner;

    FileAppealImageHolder(FileAppealImageItem owner) {
        this.owner = owner;
    }
}
