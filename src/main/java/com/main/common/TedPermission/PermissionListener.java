package com.main.common.TedPermission;

/**
 * For both methods, returning false makes PermissionRequest move to the next group. Returning true
 * holds the queue until postNext() is called.
 */
public interface PermissionListener {

    /**
     * 获取到权限回调
     *
     * @param permissions       权限组
     * @param currentIndex      当前请求的权限组索引
     * @param taskSize          请求权限合计数
     * @param lastOnePermission 是否为最后一个权限组
     */
    boolean onPermissionGranted(
            PermissionRequest request, String[] permissions, int currentIndex, int taskSize, boolean lastOnePermission);

    /**
     * 权限获取失败时回调
     *
     * @param permissions  权限组
     * @param currentIndex 当前请求的权限组索引
     * @param taskSize     请求权限合计数
     */
    boolean onPermissionDenied(
            PermissionRequest request, String[] permissions, int currentIndex, int taskSize);

}
