/*
 * Receives a preview tap with the item's position and the UploadItem at that position.
 */
package com.main.disk.file.uidisk.adapter;

import com.oblefen.androidclient.domain.UploadItem;

public interface PreviewListener {
    void onPreviewClick(int position, UploadItem item);
}
