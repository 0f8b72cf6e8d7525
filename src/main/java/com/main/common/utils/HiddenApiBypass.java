/*
 * Looks up VMRuntime and its setHiddenApiExemptions method by reflection once, at class load, and
 * lets callers pass signature prefixes to that method. checkHiddenApiPolicy applies the broadest
 * prefix on SDK 27 and above and reports the outcome as a status code.
 */
package com.main.common.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 通过反射豁免隐藏 api 的访问限制
 */
public class HiddenApiBypass {
    private static Object vmRuntime = null;
    private static Method setHiddenApiExemptionsMethod = null;
    private static int sdkCache = -9999;
    private static int defaultSdk = -9999;
    static {
        // Class.forName and getDeclaredMethod are themselves obtained by reflection before use. If
        // any step fails, vmRuntime and the method field stay null, and exemptHiddenApis then
        // returns false.
        try {
            Method forName = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            Class<?> vmRuntimeClass = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
            Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "getRuntime", new Class[0]);
            setHiddenApiExemptionsMethod = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "setHiddenApiExemptions", new Class[]{String[].class});
            vmRuntime = getRuntime.invoke(null);
        } catch (Throwable e) {
            Log.e("Reflection", "reflect bootstrap failed:", e);
        }

    }

    /**
     * Returns 0 below SDK 27 or when the exemption call succeeds, and -21 otherwise.
     */
    public static int checkHiddenApiPolicy(Context ctx) {
        if (Build.VERSION.SDK_INT < 27) {
            return 0;
        }

        if (exemptAllHiddenApis()) {
            return 0;
        }

        return -21;
    }

    public static boolean exemptHiddenApis(String... methodSigs) {
        try {
            if (setHiddenApiExemptionsMethod != null && vmRuntime != null) {
                setHiddenApiExemptionsMethod.invoke(vmRuntime, new Object[]{methodSigs});
                return true;
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }

    public static boolean exemptAllHiddenApis() {
        // "L" is the prefix that every object type signature shares, so this single entry covers
        // all classes.
        return exemptHiddenApis("L");
    }
}
