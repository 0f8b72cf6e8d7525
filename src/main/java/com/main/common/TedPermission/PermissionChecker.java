/*
 * Static helpers that check runtime permissions and whether location providers are on.
 * checkLocationService returns true when GPS or network location is enabled. Otherwise it shows a
 * dialog offering the system location settings and returns false at once, without waiting for the
 * user. hasPermission chooses its test by API level, device manufacturer and AppOps mapping,
 * ending in a plain ContextCompat grant check; any exception there yields false.
 */
package com.main.common.TedPermission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.ContextCompat;

import com.main.common.utils.DeviceUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

/**
 * 权限处理
 */
public class PermissionChecker {

    /***
     * 检测位置服务是否开启 true 检测通过
     */
    public static boolean checkLocationService(Activity activity) {
        // Uses the default of finishing the activity once the dialog is dismissed.
        return checkLocationService(activity, true);
    }

    /**
     * The result reflects only the state at call time; the user's choice in the dialog is never
     * reported back to the caller.
     */
    public static boolean checkLocationService(final Activity activity, final boolean finishOnDismiss) {
        if (isLocationProviderEnabled(activity)) {
            return true;
        }
        new AlertDialog.Builder(activity)
                .setMessage("位置服务未开启")
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionChecker.openLocationSettings(activity);
                    }

                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // With finishOnDismiss, either button ends the activity, including right
                        // after the settings screen is opened.
                        if (finishOnDismiss) {
                            activity.finish();
                        }
                    }
                })
                .show();

        return false;
    }


    private static boolean isLocationProviderEnabled(Context ctx) {
        try {
            LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
            boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            com.common.log.Logger.b("permdev", "gps: " + gps + "  network:  " + network);
            // Either provider is enough: GPS off with network on gives true.
            if (!gps && !network) {
                return false;
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }


    static void openLocationSettings(Context ctx) {
        try {
            ctx.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ctx.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        }
    }


    /**
     * 系统版本不高于4.4时默认返回有权限true；否则检查权限，6.0及以上还会检查AppOps
     */
    public static boolean hasPermission(@NonNull String permission) {
        try {
            Context ctx = DiskApplication.getInstance().getApplicationContext();

            // API 19 and below report every permission as granted without asking the system.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                return true;
            }
            // API 20 to 22 use only the plain grant check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return isPermissionGranted(ctx, permission);
            }
            // Devices matched by DeviceUtils.isTargetManufacturer skip the AppOps step.
            if (DeviceUtils.isTargetManufacturer()) {
                return isPermissionGranted(ctx, permission);
            }
            // Permissions that map to no AppOps operation get only the grant check.
            String op = AppOpsManagerCompat.permissionToOp(permission);
            if (TextUtils.isEmpty(op)) {
                return isPermissionGranted(ctx, permission);
            }
            // MODE_IGNORED yields false even when checkSelfPermission would report the permission
            // as granted.
            if (AppOpsManagerCompat
                    .noteProxyOp(ctx, op, ctx.getPackageName()) == AppOpsManagerCompat.MODE_IGNORED) {
                return false;
            }
            return isPermissionGranted(ctx, permission);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    private static boolean isPermissionGranted(@NonNull Context ctx, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED;
    }


}
