/*
 * Asks a vendor-specific notch class, loaded by name through reflection, whether the screen has a
 * notch; any failure, such as the class being absent, gives false.
 */
package com.main.common.utils;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * description:刘海屏工具类
 */

public class NotchUtils {
    public static boolean hasNotchScreen(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

}
