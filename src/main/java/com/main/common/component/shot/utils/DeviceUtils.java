package com.main.common.component.shot.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * Device facts the camera screens need: screen and display sizes, cameras, flash and model.
 */
public class DeviceUtils {

    /** Width of the app's window area in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the app's window area in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Full width of the display, system bars included. */
    public static int getDeviceWidth(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    /** Full height of the display, system bars included. */
    public static int getDeviceHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    /** Size the camera preview fills: the window area's width. */
    public static int getPreviewWidth(Context context) {
        return getScreenWidth(context);
    }

    /** Size the camera preview fills: the window area's height. */
    public static int getPreviewHeight(Context context) {
        return getScreenHeight(context);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Whether there is more than one camera to switch between. */
    public static boolean canSwitchCamera() {
        return Camera.getNumberOfCameras() > 1;
    }

    public static boolean hasFlash(PackageManager packageManager) {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static boolean isDeviceModel(String model) {
        return model != null && model.equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isSamsungDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }
}
