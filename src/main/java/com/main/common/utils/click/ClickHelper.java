package com.main.common.utils.click;

import android.view.View;

/**
 * Sets a click listener that ignores further taps for 800 ms after the first one.
 */
public class ClickHelper {

    public static void setOnClick(View view, View.OnClickListener listener) {
        ViewClickUtils.setOnThrottleClick(view, listener);
    }
}
