/*
 * Animates a floating action button up or down to a requested vertical offset, routing each change
 * through a handler message; a new target drops any queued message, so only the latest one is
 * animated.
 */
package com.main.common.view.arcmenu;

import android.os.Message;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.github.clans.fab.FloatingActionButton;
import com.main.common.component.base.WeakHandler;

/**
 * 添加FAB Button 的显示和隐藏
 */
class ButtonTranslationHandler extends WeakHandler<FloatingActionButton> {
    private int targetTranslationY;
    private AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

    public ButtonTranslationHandler(FloatingActionButton fab) {
        super(fab);
    }

    public void setTargetTranslation(int targetTranslationY) {
        if (this.targetTranslationY != targetTranslationY) {
            this.targetTranslationY = targetTranslationY;
            // Dropping the pending message means a quick hide-then-show runs one animation,
            // straight to the final target.
            removeMessages(0);
            sendEmptyMessage(0);
        }
    }

    @Override
    public void onMessage(Message msg, FloatingActionButton button) {
        // The button handed in by the handler may be null, in which case nothing animates.
        if(null != button){
            button.animate().cancel();
            button.animate().setInterpolator(interpolator)
                    .setDuration(100).translationY(targetTranslationY);
        }
    }
}
