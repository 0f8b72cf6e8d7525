/*
 * Deferred long-press step for a MaterialRippleLayout. It clears the prepressed flag and replays
 * the stored touch event to the child with long-click disabled. It then marks the child pressed
 * and starts the hover effect when rippleHover is set.
 */
package com.main.common.view;

import android.view.MotionEvent;

final class RippleLongPressRunnable implements Runnable {
    final MaterialRippleLayout rippleLayout;
    private final MotionEvent event;

    public RippleLongPressRunnable(MaterialRippleLayout layout, MotionEvent event) {
        this.rippleLayout = layout;
        this.event = event;
    }

    @Override
    public void run() {
        rippleLayout.prepressed = false;
        rippleLayout.childView.setLongClickable(false);
        rippleLayout.childView.onTouchEvent(event);
        rippleLayout.childView.setPressed(true);
        if (rippleLayout.rippleHover) {
            rippleLayout.startHover();
        }
    }
}
