/*
 * Receives the RemoteFile of a tapped row.
 */
package com.main.disk.music.adapter;

import com.oblefen.androidclient.domain.RemoteFile;

public interface OnItemClickListener {
    void onItemClick(RemoteFile remoteFile);
}
