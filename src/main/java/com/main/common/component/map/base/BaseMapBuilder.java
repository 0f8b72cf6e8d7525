/*
 * Base for builders that start a map Activity, extending IntentLauncher with a narrower setter
 * return type and a permission-gated launch. requestLocationPermission asks for fine location and
 * starts the screen only from the granted callback, so launching waits for the user's answer.
 */
package com.main.common.component.map.base;

import android.app.Activity;
import android.content.Context;

import com.main.common.TedPermission.PermissionChecker;
import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base1.IntentLauncher;
import com.oblefen.androidclient.R;

/**
 * 地图页面启动构建器基类
 */
public abstract class BaseMapBuilder extends IntentLauncher{

    public BaseMapBuilder(Context context) {
        super(context);
    }

    @Override
    public IntentLauncher setTargetClass(Class targetClass) {
        // Routes to setTargetClass2 so the override and the typed variant share one code path.
        return setTargetClass2(targetClass);
    }

    /**
     * @param targetClass target activity class
     *                    returns BaseMapBuilder instead of IntentLauncher
     */
    public BaseMapBuilder setTargetClass2(Class targetClass){
        // Must call super.setTargetClass, not this.setTargetClass, or the override above would
        // recurse forever.
        super.setTargetClass(targetClass);
        return this;
    }


    public void requestLocationPermission(){
        // context must be an Activity here or the cast throws ClassCastException; when the check
        // returns false the method ends and nothing launches.
        boolean hasPermission = PermissionChecker.checkLocationService((Activity) context, false);
        if (hasPermission) {
            PermissionRequest request = new PermissionRequest(context);
            request.addPermission("android.permission.ACCESS_FINE_LOCATION", context.getString(R.string.permission_location_message));
            request.setRationaleListener(new PermissionListener() {
                @Override
                public boolean onPermissionDenied(PermissionRequest permissionRequest, String[] deniedPermissions, int index, int resultCode) {
                    return false;
                }

                @Override
                public boolean onPermissionGranted(PermissionRequest permissionRequest, String[] deniedAlwaysPermissions, int index, int status, boolean isAllDeny) {
                    // BaseMapBuilder.super.launch() reaches IntentLauncher's launch from inside
                    // the anonymous listener, where a plain super would refer to the listener's
                    // own parent.
                    BaseMapBuilder.super.launch();
                    return false;
                }
            });
            request.start();
        }
    }

}
