/*
 * Callback that receives touch events forwarded from another view.
 */
package com.melverel.audiolibrary.view;

import android.view.MotionEvent;

/**
 * 事件分发接口
 */
public interface TouchDeliverListener {
    void passTouchEvent(MotionEvent e);
}
