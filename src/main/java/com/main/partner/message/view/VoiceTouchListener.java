/*
 * Receives a touch event together with its view and a boolean flag.
 */
package com.main.partner.message.view;

import android.view.MotionEvent;
import android.view.View;

public interface VoiceTouchListener {
    void onTouchEvent2(MotionEvent event, View view, boolean able);
}
