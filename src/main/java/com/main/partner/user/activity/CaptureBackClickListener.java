/*
 * Handles the capture screen's back button: a screen opened from a URI just closes, and otherwise
 * the camera permission is requested, where a denial closes the screen and opens settings.
 */
package com.main.partner.user.activity;

import android.view.View;

import com.oblefen.androidclient.R;

class CaptureBackClickListener implements View.OnClickListener {

    final CaptureLoginActivity activity;

    CaptureBackClickListener(CaptureLoginActivity captureLoginActivity) {
        activity = captureLoginActivity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dynamic_back)
            if (activity.fromUri) {
                activity.finish();
            } else {
                activity.checkUserPermission("android.permission.CAMERA", R.string.permission_camera_message, new BackClickCameraPermissionListener(this));
            }
    }
}
