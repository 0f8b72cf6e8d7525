/*
 * Result of one permission check: either everything granted, or denied with the refused
 * permissions.
 */
package com.main.common.TedPermission;

import java.util.ArrayList;

public interface PermissionListener2 {

    /**
     * 权限通过后的回调方法
     */
    void onPermissionGranted();

    /**
     * 权限拒绝后的回调方法
     */
    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
