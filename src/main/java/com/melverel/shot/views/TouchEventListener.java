package com.melverel.shot.views;

import android.view.MotionEvent;

/**
 * Receives the touch events a layout diverts to it (see InterceptLongClickRelativeLayout).
 */
public interface TouchEventListener {
    void passTouchEvent(MotionEvent event);
}
