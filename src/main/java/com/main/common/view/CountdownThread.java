package com.main.common.view;

import android.os.CountDownTimer;
import android.view.ViewGroup;

/**
 * Fades a {@link DragLayout} to its idle alpha once it has been left alone for the duration,
 * but only while it rests against a screen edge. start() (re)starts the countdown, cancel()
 * stops it.
 */
class CountdownThread {

    private final DragLayout layout;
    private final CountDownTimer timer;

    CountdownThread(DragLayout layout, long duration, long delay) {
        this.layout = layout;
        this.timer = new CountDownTimer(duration + delay, duration + delay) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                fade();
            }
        };
    }

    void start() {
        timer.cancel();
        timer.start();
    }

    void cancel() {
        timer.cancel();
    }

    private void fade() {
        if (!(layout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        int left = ((ViewGroup.MarginLayoutParams) layout.getLayoutParams()).leftMargin;
        if (left == 0 || left + layout.dragWidth == layout.screenWidthPixels) {
            layout.animate().alpha(layout.idleAlpha).setDuration(300).start();
        }
    }
}
