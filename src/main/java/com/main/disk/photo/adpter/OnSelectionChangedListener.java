/*
 * Receives the adapter's live selection list after each selection change.
 */
package com.main.disk.photo.adpter;

import com.oblefen.androidclient.domain.RemoteFile;

import java.util.List;

public interface OnSelectionChangedListener {
    void onSelectionChanged(List<RemoteFile> selectedItems);
}
