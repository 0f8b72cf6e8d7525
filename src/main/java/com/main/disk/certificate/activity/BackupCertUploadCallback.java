/*
 * Receives progress and results of certificate photo uploads and merges each uploaded batch into
 * one of the activity's two photo lists. The constructor's type picks the list: 256/257 go to
 * certPhotoList (cap 6) and 258/259 to extraPhotoList (cap 16), while any other type only updates
 * the progress text. onError and onComplete both hide the progress dialog, and onError also shows
 * the server response as a toast.
 */
package com.main.disk.certificate.activity;

import com.main.common.utils.ToastUtils;
import com.main.disk.certificate.model.CertUploadSuccessResult;
import com.main.disk.certificate.upload.CertUploadCallback;
import com.oblefen.androidclient.R;

import java.util.List;

public class BackupCertUploadCallback implements CertUploadCallback {
    final BackupCertificationActionActivity activity;
    private int uploadType;

    BackupCertUploadCallback(BackupCertificationActionActivity activity, int type) {
        this.activity = activity;
        this.uploadType = type;
    }

    @Override
    public void onSuccess(CertUploadSuccessResult cardUploadSuccessResult, int index, int count) {
        // The "index/count" progress text is refreshed before the null and empty checks, so it
        // advances even for a batch that adds nothing.
        activity.showProgressLoading(activity.getString(R.string.news_post_image_progress, index, count), false, false);
        if (cardUploadSuccessResult == null) {
            return;
        }
        List<CertUploadSuccessResult.CertUploadModel> imageModels = cardUploadSuccessResult.getImages();
        if (imageModels.isEmpty()) {
            return;
        }

        // The "-10" item is the add placeholder; it stays at the end while below the limit
        if (uploadType == 256 || uploadType == 257) {
            // Removing the placeholder before addAll puts the new images ahead of it; it is then
            // re-appended at the tail.
            activity.certPhotoList.remove(new CertUploadSuccessResult.CertUploadModel("-10"));
            activity.certPhotoList.addAll(imageModels);
            // Example: 3 photos plus 2 new gives 5, which is under 6, so the placeholder returns;
            // reaching 6 leaves no add tile.
            if (activity.certPhotoList.size() < 6) {
                activity.certPhotoList.add(new CertUploadSuccessResult.CertUploadModel("-10"));
            }
            if (activity.certPhotoAdapter != null) {
                activity.certPhotoAdapter.notifyDataSetChanged();
            }

        } else if (uploadType == 259 || uploadType == 258) {
            activity.extraPhotoList.remove(new CertUploadSuccessResult.CertUploadModel("-10"));
            activity.extraPhotoList.addAll(imageModels);
            // Same rule with cap 16: 15 extra photos keep the add tile, 16 drop it.
            if (activity.extraPhotoList.size() < 16) {
                activity.extraPhotoList.add(new CertUploadSuccessResult.CertUploadModel("-10"));
            }
            if (activity.extraPhotoAdapter != null) {
                activity.extraPhotoAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onError(int state, String response) {
        activity.hideProgressLoading();
        ToastUtils.show(activity, response, 2);
    }

    @Override
    public void onComplete() {
        activity.hideProgressLoading();
    }
}
