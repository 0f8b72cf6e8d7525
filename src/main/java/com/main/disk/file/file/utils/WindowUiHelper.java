/*
 * Puts a window into full-screen immersive mode by setting the full-screen window flag and hiding
 * the status and navigation bars through the decor view.
 */
package com.main.disk.file.file.utils;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class WindowUiHelper {

    public static void setImmersive(Window window) {
        // On API levels below KitKat the method does nothing, since the immersive flag exists only
        // from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // 扩展布局以占用导航栏所在的屏幕空间
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                    | View.SYSTEM_UI_FLAG_IMMERSIVE // 沉浸模式，与隐藏导航栏配合使用
                    | View.SYSTEM_UI_FLAG_FULLSCREEN; // 隐藏状态栏
            window.getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

}
