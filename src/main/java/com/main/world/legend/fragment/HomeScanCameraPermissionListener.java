/*
 * Reacts to the camera permission request made from the home screen's scan menu entry. When
 * permission is granted it opens CaptureActivity from the fragment's activity, and when it is
 * denied it does nothing. Both callbacks return false.
 */
package com.main.world.legend.fragment;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.zbar.CaptureActivity;
import com.main.common.utils.ActivityLauncher;

class HomeScanCameraPermissionListener implements PermissionListener {
    private final YYWHomeMainFragment fragment;

    HomeScanCameraPermissionListener(YYWHomeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPermissionDenied(PermissionRequest permissionRequest, String[] strings, int i, int i1) {
        return false;
    }

    @Override
    public boolean onPermissionGranted(PermissionRequest permissionRequest, String[] strings, int i, int i1, boolean b) {
        ActivityLauncher.startActivity(fragment.getActivity(), CaptureActivity.class);
        return false;
    }
}
