/*
 * Queues the local photos of a selection for backup and restarts the backup run. Cloud items are
 * dropped, and a selection with only cloud items does nothing. After queueing, it posts the smart
 * album close event and tells the listener that the upload has started.
 */
package com.main.disk.smartalbum.action;

import android.content.Context;

import com.main.disk.photo.service.PhotoBackupBroadcaster;
import com.main.disk.photo.service.PhotoBackupChecker;
import com.main.disk.smartalbum.contract.UploadContract;
import com.main.disk.smartalbum.event.SmartAlbumCloseEvent;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;
import com.oblefen.androidclient.DiskApplication;

import java.util.ArrayList;
import java.util.List;

public class UploadHandler implements UploadContract {

    private UploadStartListener completeListener;

    @Override
    public void uploadLocalPhotos(Context context, List<SmartAlbumPhotoModel> selectedItems) {
        List<SmartAlbumPhotoModel> localItems = new ArrayList<>();
        for (SmartAlbumPhotoModel data : selectedItems) {
            if (!data.isCloud()) {
                localItems.add(data);
            }
        }

        if (localItems.size() == 0) {
            return;
        }

        // After a user pause, the static photoBackupFiles list is cleared before these photos are
        // added, so entries left from before the pause are dropped.
        if (DiskApplication.getInstance().getPhotoBackupChecker().isUserPause()) {
            PhotoBackupChecker.photoBackupFiles.clear();
        }

        PhotoBackupChecker.addPhotoModels(localItems);
        DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(false);
        PhotoBackupBroadcaster.sendStartAllBroadcast(context);
        SmartAlbumCloseEvent.post();

        if (completeListener != null) {
            completeListener.onUploadStartComplete();
        }
    }

    @Override
    public void setCompleteListener(UploadStartListener listener) {
        this.completeListener = listener;
    }
}
