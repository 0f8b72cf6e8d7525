/*
 * Static helpers that set an activity's requested orientation. One locks the screen to the
 * orientation the display is showing now, worked out from the display rotation together with its
 * width versus height. The other switches to user-controlled landscape.
 */
package com.main.disk.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Surface;

/**
 * 方向改变相关处理
 */
class OrientationUtils {
    /**
     * 根据当前屏幕旋转角度和宽高锁定屏幕方向
     *
     * @param activity activity
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @SuppressWarnings({"Deprecation"})
    public static void applyRotationOrientation(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        final int rotation = display.getRotation();
        final int width;
        final int height;
        // Display.getSize arrived in API 13. Older releases use the deprecated getWidth and
        // getHeight, and both paths give the display size in pixels.
        if (Build.VERSION.SDK_INT >= 13) {
            Point point = new Point();
            display.getSize(point);
            width = point.x;
            height = point.y;
        } else {
            width = display.getWidth();
            height = display.getHeight();
        }
        // Rotation alone cannot decide the result, because a device's natural orientation may be
        // landscape, so width versus height tells how the content lies. For example, ROTATION_90
        // at 1920x1080 locks landscape, but at 1080x1920 it locks portrait.
        switch (rotation) {
            case Surface.ROTATION_270:
                if (width > height) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case Surface.ROTATION_90:
                if (width > height) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            // At 180 degrees the screen is upside down from natural, so a tall display maps to
            // reverse portrait and a wide one to reverse landscape.
            case Surface.ROTATION_180:
                if (height > width) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
                break;
            // ROTATION_0 lands here, mapping a tall display to portrait and a wide one to
            // landscape.
            default:
                if (height > width) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
        }
    }

    /**
     * 切换为横屏
     *
     * @param activity activity
     */
    public static void setSensorLandscape(Activity activity) {
        // Unlike the fixed lock above, user landscape lets the sensor pick either landscape side,
        // as the user's auto-rotate setting allows.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
    }
}
