/*
 * Dialog that sizes its window each time it is shown: the screen width minus 60 pixels and a
 * wrapped height. It logs that width first.
 */
package com.main.world.legend.view;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

public class UpdateVipDialog extends Dialog {

    UpdateVipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // The 60 is in pixels, not dp: a 1080 px wide screen gives a 1020 px dialog.
        int realWidth = (int) getContext().getResources().getDisplayMetrics().widthPixels - 60;
        com.common.log.Logger.e("dialog width:" + realWidth);
        if (getWindow() != null) {
            getWindow().setLayout(realWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }
}
