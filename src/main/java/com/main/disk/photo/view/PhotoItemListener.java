package com.main.disk.photo.view;

import android.view.View;

import com.oblefen.androidclient.domain.RemoteFile;

/**
 * Reports a photo being checked or unchecked, with its group and item ids.
 */
public interface PhotoItemListener {
    void onItemChecked(View v, int groupID, int itemID, RemoteFile data);

    void onItemUnchecked(View v, int groupID, int itemID, RemoteFile data);
}
