/*
 * Once the photo permission is granted, it turns off the gesture lock, marks the safe key as
 * verified, and launches the camera through CommonUtils. The returned path is stored on the
 * activity. The request code depends on fromCamera: 256 when true, 258 when false. A denial does
 * nothing.
 */
package com.main.disk.certificate.activity;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.utils.CommonUtils;
import com.main.life.diary.util.SafeKeyHelper;
import com.oblefen.androidclient.DiskApplication;

class CertPhotoPermissionListener implements PermissionListener {
    final BackupCertificationActionActivity activity;
    final boolean fromCamera;

    CertPhotoPermissionListener(BackupCertificationActionActivity activity, boolean fromCamera) {
        this.activity = activity;
        this.fromCamera = fromCamera;
    }

    @Override
    public boolean onPermissionGranted(PermissionRequest permissionRequest, String[] permissions, int requestCode, int extra, boolean flag) {
        // Both settings change before launchCamera, so they are already in place when the camera
        // screen opens.
        DiskApplication.getInstance().setNeedShowGestureLock(false);
        SafeKeyHelper.getInstance().setVerified(true);
        // Overwritten on each grant, so only the path from the latest launch is kept.
        this.activity.cameraPath = CommonUtils.launchCamera(this.activity, this.fromCamera ? 256 : 258);
        return false;
    }

    @Override
    public boolean onPermissionDenied(PermissionRequest permissionRequest, String[] permissions, int requestCode, int extra) {
        // Nothing happens on denial, and no camera path is set.
        return false;
    }
}
