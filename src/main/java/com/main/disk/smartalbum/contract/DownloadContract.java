/*
 * Download entry points: one that may ask for confirmation first, and one that downloads directly,
 * which DownloadHandler runs with its stored mode.
 */
package com.main.disk.smartalbum.contract;

import android.content.Context;

import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;

import java.util.List;

public interface DownloadContract {
    void confirmAndDownload(Context context, List<SmartAlbumPhotoModel> selectedItems);

    void download(Context context, List<SmartAlbumPhotoModel> selectedItems);
}
