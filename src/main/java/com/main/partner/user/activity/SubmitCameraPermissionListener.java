/*
 * Handles the camera permission result for the confirm and exchange buttons when the model's
 * status is false: a denial finishes the activity and opens the permission settings, and a grant
 * just returns false, so the submitting flag stays set.
 */
package com.main.partner.user.activity;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;

class SubmitCameraPermissionListener implements PermissionListener {

    final CaptureLoginActivity activity;

    SubmitCameraPermissionListener(CaptureLoginActivity captureLoginActivity) {
        activity = captureLoginActivity;
    }

    @Override
    public boolean onPermissionDenied(PermissionRequest permissionRequest, String deniedPermissions[], int requestCode, int size) {
        activity.finish();
        activity.openPermissionSettings();
        return false;
    }

    @Override
    public boolean onPermissionGranted(PermissionRequest permissionRequest, String deniedPermissions[], int requestCode, int size, boolean lastOne) {
        return false;
    }
}
