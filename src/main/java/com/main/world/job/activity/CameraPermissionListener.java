/*
 * Permission callback that EditResumeActivity.openCamera passes to checkUserPermission for the
 * camera permission. On grant it starts the camera and keeps the returned Uri in the activity's
 * cameraUri, which onActivityResult later reads. On denial it does nothing and leaves cameraUri as
 * it was.
 */
package com.main.world.job.activity;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.utils.CommonUtils;

class CameraPermissionListener implements PermissionListener {
    final EditResumeActivity activity;
    
    CameraPermissionListener(final EditResumeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onPermissionGranted(final PermissionRequest request, final String[] permissions, final int currentIndex, final int taskSize, final boolean lastOnePermission) {
        // The camera opens with the request code that onActivityResult checks (4022).
        this.activity.cameraUri = CommonUtils.launchCamera(this.activity, 4022);
        return false;
    }
    
    @Override
    public boolean onPermissionDenied(final PermissionRequest request, final String[] permissions, final int currentIndex, final int taskSize) {
        return false;
    }
}
