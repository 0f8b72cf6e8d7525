package com.main.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows a view floating over an activity's window, at the top, and removes it again.
 */
public class FloatViewHelper {

    /**
     * @param focusable whether the floating view takes key focus from the window below
     */
    public static void show(Activity activity, View view, boolean focusable) {
        if (activity == null || activity.isFinishing() || view == null || view.getParent() != null) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | (focusable ? 0 : WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE),
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        params.token = activity.getWindow().getDecorView().getWindowToken();
        try {
            activity.getWindowManager().addView(view, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismiss(Context context, View view) {
        if (view == null || view.getParent() == null) {
            return;
        }
        Context owner = view.getContext() instanceof Activity ? view.getContext() : context;
        WindowManager wm = (WindowManager) owner.getSystemService(Context.WINDOW_SERVICE);
        try {
            wm.removeViewImmediate(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
