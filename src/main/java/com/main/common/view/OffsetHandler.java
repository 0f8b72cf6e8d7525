/*
 * Animates a FloatingActionCardView to a target vertical translation through a handler message,
 * and keeps the card's pending flag true while the animation runs. A request for the offset
 * already stored is ignored. A new target replaces any message not yet handled, so only the latest
 * offset is animated.
 */
package com.main.common.view;

import android.annotation.SuppressLint;
import android.animation.Animator;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class OffsetHandler extends Handler {

    /**
     * The last requested translation; it starts at 0, so a first request of 0 posts nothing.
     */
    private int offset;
    final FloatingActionCardView card;

    OffsetHandler(FloatingActionCardView floatingActionCardView) {
        card = floatingActionCardView;
    }

    public void setTranslation(int transY) {
        if (offset != transY) {
            offset = transY;
            removeMessages(0);
            sendEmptyMessage(0);
        }
    }


    @Override
    public void handleMessage(Message msg) {
        // Stops any running animation so the new 100 ms one starts from the card's current
        // translation.
        card.animate().cancel();
        card.animate()
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        card.pending = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // pending is cleared on both end and cancel, so an interrupted animation
                        // does not leave it set.
                        card.pending = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        card.pending = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .setInterpolator(card.interpolator)
                .setDuration(100)
                .translationY(offset);
    }
}
