/*
 * Sets a dialog window's width to 90% of the default display width, truncated to whole pixels
 * (1080 gives 972), and centers it.
 */
package com.main.common.utils;

import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

public class DialogUtil {

    public static void setDialogWidth(Dialog dialog) {
        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay(); //获取屏幕分辨率
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = (int) (display.getWidth() * 0.9);


        layoutParams.gravity = Gravity.CENTER;

        dialog.getWindow().setAttributes(layoutParams);
    }
}
