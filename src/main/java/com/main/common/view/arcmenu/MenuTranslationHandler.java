/*
 * Animates a FloatingActionButtonMenu to a target vertical offset over 100 ms, posting a message
 * for each changed target and discarding any still queued, so only the newest one plays.
 */
package com.main.common.view.arcmenu;

import android.os.Message;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.main.common.component.base.WeakHandler;

/**
 * Holds and performs translations on FAB menu
 */
class MenuTranslationHandler extends WeakHandler<FloatingActionButtonMenu> {
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * Starts at 0, the resting offset, so a first request for 0 posts nothing.
     */
    private int targetTranslationY;

    MenuTranslationHandler(FloatingActionButtonMenu menu) {
        super(menu);
    }

    public void setTargetTranslation(int targetTranslationY) {
        if (this.targetTranslationY != targetTranslationY) {
            this.targetTranslationY = targetTranslationY;
            removeMessages(0);
            sendEmptyMessage(0);
        }
    }

    @Override
    public void onMessage(Message msg, FloatingActionButtonMenu menu) {
        // Cancelling first lets the new animation start from wherever the previous one stopped.
        menu.animate().cancel();
        menu.animate().setInterpolator(interpolator)
                .setDuration(100).translationY(targetTranslationY);
    }
}
