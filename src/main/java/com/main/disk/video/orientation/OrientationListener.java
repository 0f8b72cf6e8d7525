/*
 * Maps raw sensor angles to four screen rotations and, when the rotation changes, sets the
 * activity's requested orientation to unspecified so the system can rotate it. The rotation is
 * tracked even while rotation is locked; only that final request is skipped.
 */
package com.main.disk.video.orientation;

import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.main.disk.video.VideoVitamioPlayActivity;

/**
 * 视频播放重力感应类
 */
public class OrientationListener extends OrientationEventListener {

    private VideoVitamioPlayActivity activity;

    private boolean rotationLocked = false;

    private int currentOrientation = ORIENTATION_UNKNOWN;

    public OrientationListener(VideoVitamioPlayActivity context) {
        super(context);
        this.activity = context;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (activity == null || activity.isFinishing()) return;

        int beforeOrientation = currentOrientation;
        // From 10 to 350 degrees the rotation changes only within 10 degrees of 90, 180 or 270, so
        // 95 becomes 90 while 45 keeps the previous value; 355 or 5 reach the else branch and
        // become 0.
        if (orientation == ORIENTATION_UNKNOWN) {
            currentOrientation = ORIENTATION_UNKNOWN;
            return;
        } else if (orientation <= 350 && orientation >= 10) {
            if (orientation > 80 && orientation < 100) {
                currentOrientation = 90;
            } else if (orientation > 170 && orientation < 190) {
                currentOrientation = 180;
            } else if (orientation > 260 && orientation < 280) {
                currentOrientation = 270;
            }
        } else {
            currentOrientation = 0;
        }
        if (rotationLocked)
            return;// 锁定旋转

        try {
            // If the setting is missing, the exception is logged and the code goes on as though
            // auto-rotate were on.
            if (android.provider.Settings.System.getInt(activity.getContentResolver(),
                    android.provider.Settings.System.ACCELEROMETER_ROTATION) == 0)// 系统不允许根据重力感应来旋转
                return;// 不旋转
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        if (beforeOrientation != currentOrientation){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
