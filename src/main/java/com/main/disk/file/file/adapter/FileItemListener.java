/*
 * Declares the callbacks for a tap or a long press on one remote file.
 */
package com.main.disk.file.file.adapter;

import com.oblefen.androidclient.domain.RemoteFile;

public interface FileItemListener {
    void onItemClicked(RemoteFile remoteFile);

    void onItemLongClicked(RemoteFile remoteFile);
}
