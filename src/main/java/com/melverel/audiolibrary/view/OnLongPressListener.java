/*
 * Long-press callback; a true result makes LongPressHelper vibrate and notify the view.
 */
package com.melverel.audiolibrary.view;

import android.view.MotionEvent;
import android.view.View;

public interface OnLongPressListener {
    boolean onLongClick(View view, MotionEvent e);     // 长按事件
}
