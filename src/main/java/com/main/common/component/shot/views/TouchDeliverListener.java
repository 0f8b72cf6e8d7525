/*
 * Single-method listener that is handed a MotionEvent through passTouchEvent.
 */
package com.main.common.component.shot.views;

import android.view.MotionEvent;

public interface TouchDeliverListener {
    void passTouchEvent(MotionEvent event);
}
