/*
 * Returns the screen size in pixels as a (width, height) pair. From API 17 it uses getRealMetrics,
 * which also counts the areas covered by system bars. On older versions it calls the raw size
 * getters by reflection and falls back to the resource display metrics if that fails.
 */
package com.melverel.yywplayer.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class DisplayUtil {

    public static Pair<Integer, Integer> getScreenSize(Context context) {
        if (Build.VERSION.SDK_INT >= 17) {
            return getRealScreenSize(context);
        }
        return getRawScreenSize(context);
    }

    private static Pair<Integer, Integer> getRawScreenSize(Context context) {
        Pair<Integer, Integer> result;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // These getters are not public API, so they are looked up by reflection; a missing
            // method or a failed cast lands in the catch below.
            Method mGetRawH = Display.class.getMethod("getRawWidth");
            Method mGetRawW = Display.class.getMethod("getRawHeight");
            Integer realWidth = (Integer) mGetRawH.invoke(display);
            Integer realHeight = (Integer) mGetRawW.invoke(display);
            result = new Pair<>(realWidth, realHeight);
        } catch (Exception e) {
            // These metrics describe the app's display area and can be smaller than the physical
            // screen.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            result = new Pair<>(metrics.widthPixels, metrics.heightPixels);
        }
        return result;
    }

    @TargetApi(17)
    private static Pair<Integer, Integer> getRealScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }
}
