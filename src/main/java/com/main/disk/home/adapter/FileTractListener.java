package com.main.disk.home.adapter;

import com.oblefen.androidclient.domain.RemoteFile;

/**
 * Callbacks from the file list: a tapped file, and a long-press action with no argument.
 */
public interface FileTractListener {

    void onItemSelected(RemoteFile remoteFile);

    void onItemAction();
}
