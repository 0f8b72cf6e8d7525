/*
 * Collects the cloud items of a selection into a list the caller supplies, then opens the share
 * guide screen with them. Local items are left out, and a selection with no cloud items only gets
 * a toast. When there are more than 115 files, a confirm dialog decides between sharing the first
 * 115 and notifying the cancel listener.
 */
package com.main.disk.smartalbum.action;

import android.content.Context;

import com.main.common.utils.AppStrings;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.activity.FileShareGuideActivity;
import com.main.disk.smartalbum.contract.ShareContract;
import com.main.disk.smartalbum.dialog.DeletePhotoCallback;
import com.main.disk.smartalbum.dialog.DeletePhotoDialog;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;

public class ShareHandler implements ShareContract {

    /**
     * Optional; set through setCancelListener and called only when the over-limit dialog is
     * cancelled.
     */
    ShareCancelListener cancelListener;

    @Override
    public void shareFiles(Context context, List<SmartAlbumPhotoModel> selectedItems,
                           ArrayList<RemoteFile> shareFiles, boolean isDownload, boolean isPreview) {
        
        // The passed list is cleared and refilled, so afterwards the caller's list holds only the
        // cloud files of this selection.
        shareFiles.clear();
        boolean hasCloudFile = false;
        
        for (SmartAlbumPhotoModel data : selectedItems) {
            if (data.isCloud()) {
                hasCloudFile = true;
                shareFiles.add(new RemoteFile(data));
            }
        }
        
        if (!hasCloudFile) {
            ToastUtils.show(context, AppStrings.getStringById(R.string.no_cloud_no_share));
            return;
        }

        // More than 115 files: ask first, then share only the first 115
        if (shareFiles.size() > 115) {
            DeletePhotoDialog dialog = new DeletePhotoDialog(context, 3, 0);
            dialog.setListener(new DeletePhotoCallback() {
                @Override
                public void onConfirm(int type) {
                    // subList is a view backed by shareFiles, not a copy. Example: with 120 cloud
                    // files, indices 0 to 114 are passed.
                    List<RemoteFile> subList = shareFiles.subList(0, 115);
                    FileShareGuideActivity.launchFile(context, subList, false, isDownload, isPreview);
                }

                @Override
                public void onCancel() {
                    if (cancelListener != null) {
                        cancelListener.onShareCancel();
                    }
                }
            });
            if (!dialog.isShowing()) {
                dialog.show();
            }
            return;
        }

        if (shareFiles.size() == 0) {
            return;
        }

        FileShareGuideActivity.launchFile(context, shareFiles, false, isDownload, isPreview);
    }

    @Override
    public void setCancelListener(ShareCancelListener listener) {
        this.cancelListener = listener;
    }
}
