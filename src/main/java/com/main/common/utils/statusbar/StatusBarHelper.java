package com.main.common.utils.statusbar;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Status bar icon colour of a window.
 */
public class StatusBarHelper {

    /**
     * Dark status bar text and icons on a light bar (Android M and later); false gives light ones.
     */
    public static void setDarkText(Window window, boolean dark) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
