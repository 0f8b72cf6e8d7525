/*
 * Sorts a photo selection into cloud and local items and decides what the helper does with it. A
 * network check comes first; cloud items then become remote files, and the number of local ones
 * chooses between passing the files alone, passing them with the local count, or showing only the
 * not-backed-up tip.
 */
package com.main.disk.smartalbum.action;

import android.content.Context;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.photo.utils.PhotoFileHelper;
import com.main.disk.smartalbum.contract.PhotoPreparer;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a selection into cloud and local photos and hands only the cloud ones to the helper; an
 * all-local selection only gets the not-backed-up tip, as the preview screen gives.
 */
public class CloudPhotoPreparer implements PhotoPreparer {

    @Override
    public void prepare(Context context, List<SmartAlbumPhotoModel> selectedItems, PhotoFileHelper helper) {
        // The network check runs before the null check, so a null selection while offline still
        // shows the network error.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        
        ArrayList<RemoteFile> cloudFiles = new ArrayList<RemoteFile>();
        if (selectedItems == null) {
            return;
        }
        
        int localCount = 0;
        int totalCount = selectedItems.size();
        
        for (SmartAlbumPhotoModel data : selectedItems) {
            if (data.isCloud()) {
                cloudFiles.add(new RemoteFile(data));
            } else {
                localCount++;
            }
        }
        
        // Example: 5 selected with 2 local takes the middle branch, with 3 files and a count of 2.
        // An empty list has both counts at 0, so the first branch runs with no files and the
        // dialog still shows.
        if (localCount == 0) {
            helper.setFiles(cloudFiles);
            helper.showEncryptDialog();
        } else if (localCount > 0 && localCount < totalCount) {
            helper.setFilesWithCount(cloudFiles, localCount);
            helper.showEncryptDialog();
        } else if (localCount == totalCount) {
            helper.showNotBackedUpTip();
        }
    }
}
