package com.main.common.utils;

import android.app.Activity;
import android.widget.Toast;

import com.oblefen.androidclient.R;

import java.io.File;

/**
 * Warns the user when the device is rooted (an su binary stands in one of the usual places).
 */
public class RootChecker {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su"};

    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static void showRootWarning(Activity activity) {
        if (activity != null && isRooted()) {
            Toast.makeText(activity, R.string.root_device_warning, Toast.LENGTH_LONG).show();
        }
    }
}
