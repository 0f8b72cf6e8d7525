package com.main.common.utils.click;

import android.view.View;

/**
 * Click listeners that ignore further taps for 800 ms after the first one.
 */
public class ViewClickUtils {

    public static void setOnThrottleClick(View view, View.OnClickListener listener) {
        RxUtils.onThrottledClick(view, v -> listener.onClick(view));
    }
}
