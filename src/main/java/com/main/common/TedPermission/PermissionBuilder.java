/*
 * Fluent setup for one permission request: each setter writes straight into a
 * PermissionRequestController built from the given Context, and check() validates that setup
 * before handing off. A listener and a non-empty permission array must be set before check(), or
 * it throws NullPointerException. Below API 23 success is reported at once, and otherwise the
 * controller's request() decides.
 */
package com.main.common.TedPermission;

import android.content.Context;
import android.os.Build;

import com.main.common.TedPermission.util.ArrayUtils;
import com.main.common.TedPermission.util.TedLog;

public class PermissionBuilder {
    /**
     * Holds all request state; the builder keeps no fields of its own, so each setter returns this
     * builder only for chaining.
     */
    private PermissionRequestController controller;

    public PermissionBuilder(Context context) {
        controller = new PermissionRequestController(context);
    }

    /***
     * 设置开启权限请求结果监听
     */
    public PermissionBuilder setPermissionListener2(PermissionListener2 listener) {
        controller.listener = listener;
        return PermissionBuilder.this;
    }

    public PermissionBuilder setPermissions2(String... permissions) {
        controller.permissions = permissions;
        return PermissionBuilder.this;
    }

    public PermissionBuilder setDeniedMessage(String denyMessage) {
        controller.denyMessage = denyMessage;
        return PermissionBuilder.this;
    }

    /***
     * 验证权限
     */
    public void check() {
        //监听器判断
        if (controller.listener == null) {
            throw new NullPointerException(
                    "You must setPermissionListener() on TedPermission");
        }
        //权限列表判断
        if (ArrayUtils.isEmpty(controller.permissions)) {
            throw new NullPointerException("You must setPermissions() on TedPermission");
        }

        //具体权限判断
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TedLog.logDebug("6.0系统前");
            controller.listener.onPermissionGranted();
        } else {
            TedLog.logDebug("6.0后的权限检查");
            controller.request();
        }
    }
}
