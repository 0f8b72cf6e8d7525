package com.main.world.message.model;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener that tells a single tap from a double tap. The touch is not consumed, so the
 * view still gets its own click handling.
 */
public abstract class DoubleTapListener implements View.OnTouchListener {

    private long lastTapTime;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            long now = event.getEventTime();
            if (lastTapTime > 0 && now - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                lastTapTime = 0;
                onDoubleTap();
            } else {
                lastTapTime = now;
                onSingleTap();
            }
        }
        return false;
    }

    public abstract void onSingleTap();

    public abstract void onDoubleTap();
}
