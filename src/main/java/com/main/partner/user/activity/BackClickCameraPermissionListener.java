/*
 * Handles the camera permission result for the capture screen's back button: a denial closes the
 * capture activity and opens the permission settings, and a grant does nothing further.
 */
package com.main.partner.user.activity;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;

class BackClickCameraPermissionListener implements PermissionListener {

    final         CaptureBackClickListener                                 clickListener;
    BackClickCameraPermissionListener(CaptureBackClickListener listener) {
        clickListener = listener;
    }

    @Override
    public boolean onPermissionDenied(PermissionRequest permissionRequest, String deniedPermissions[], int requestCode, int size) {
        // Both calls reach the activity held by the click listener that asked for the permission.
        clickListener.activity.finish();
        clickListener.activity.openPermissionSettings();
        return false;
    }

    @Override
    public boolean onPermissionGranted(PermissionRequest permissionRequest, String deniedPermissions[], int requestCode, int size, boolean lastOne) {
        return false;
    }
}
