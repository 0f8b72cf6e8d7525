package com.main.disk.smartalbum.dialog;

import android.content.Context;

import com.main.common.view.dialog.CustomTipDialogBuilder;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;
import com.oblefen.androidclient.R;

import java.util.List;

import rx.functions.Action0;

/**
 * Asks to confirm deleting the selected photos from the device; shows itself when made. The
 * message warns when some of them are not backed up to the cloud.
 */
public class DeleteLocalPhotoDialog {

    public DeleteLocalPhotoDialog(Context context, List<SmartAlbumPhotoModel> photos, Action0 onConfirm) {
        boolean allInCloud = true;
        for (SmartAlbumPhotoModel photo : photos) {
            if (!photo.isCloud()) {
                allInCloud = false;
                break;
            }
        }
        new CustomTipDialogBuilder(context)
                .setTitle(context.getString(R.string.confirm_delete_photo_local))
                .setMessage(context.getString(allInCloud ? R.string.confirm_delete_photo : R.string.delete_photo_cloud_no_backup))
                .setConfirmButton(context.getString(R.string.login_browser_confirm), dialog -> onConfirm.call())
                .setCancelButton(context.getString(R.string.cancel), null)
                .show();
    }
}
