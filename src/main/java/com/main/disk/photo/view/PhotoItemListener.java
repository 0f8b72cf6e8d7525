package com.main.disk.photo.view;

import android.view.View;

import com.oblefen.androidclient.domain.RemoteFile;

/**
 * Reports a click or long click on a photo, with its group and item ids.
 */
public interface PhotoItemListener {
    void onItemClick(View v, int groupID, int itemID, RemoteFile data);

    void onItemLongClick(View v, int groupID, int itemID, RemoteFile data);
}
