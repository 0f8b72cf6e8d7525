/*
 * Receives the selected photos once ClearPhotoGroupAdapter's delete dialog is confirmed.
 */
package com.main.disk.smartalbum.adapter;

import com.main.disk.smartalbum.model.FileInfo;

import java.util.List;

public interface PhotoSelectCallback {
    void onSelectSuccess(List<FileInfo> photoID);


}
