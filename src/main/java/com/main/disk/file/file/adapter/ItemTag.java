/*
 * Row tag stored by bindItemView: positions plus checkbox and progress views, read back by click
 * handlers.
 */
package com.main.disk.file.file.adapter;

import android.widget.CheckBox;

import com.main.common.view.FileCircleProgressView;

class ItemTag {
    int groupPosition;
    int childPosition;
    CheckBox checkBox;
    FileCircleProgressView progressView;
    final UploadTransferAdapter adapter;

    ItemTag(UploadTransferAdapter adapter) {
        this.adapter = adapter;
    }
}
