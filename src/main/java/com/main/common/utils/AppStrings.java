/*
 * Resolves string resource ids through the application context, which is captured once at class
 * load, so callers need not pass a context.
 */
package com.main.common.utils;

import android.content.Context;

import com.oblefen.androidclient.DiskApplication;

/**
 * 获取字符串工具类
 */

public class AppStrings {
    private static Context appContext = DiskApplication.getInstance();

    public static String getStringById(int id) {
        return appContext.getString(id);
    }
}
