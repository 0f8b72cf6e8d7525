/*
 * Turns touches on the float window root into taps that expand the window and drags that move it
 * and then snap it to the nearest side edge. It changes ListenFloatWindowUtils state directly:
 * docked, layoutParams and the side panels. The final position is written to MusicPreferences on
 * every animation frame, so addFloatView can restore it. While the window is expanded, touches are
 * consumed without any effect.
 */
package com.main.disk.music.util;


import com.common.log.Logger;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.main.disk.music.preferences.MusicPreferences;

class TouchListener implements View.OnTouchListener {

    /**
     * Set true on ACTION_DOWN and false once a move leaves the touch slop, so on ACTION_UP true
     * means the gesture was a tap.
     */
    private boolean dragging;
    private int targetX;
    private int downX, downY;
    final int touchSlop;
    final ListenFloatWindowUtils outer;

    TouchListener(ListenFloatWindowUtils focusView, int touchSlop) {
        this.outer = focusView;
        this.touchSlop = touchSlop;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While expanded, every touch that reaches this listener is consumed here, so the window
        // cannot be dragged.
        if (!outer.docked) {
            return true;
        }
        Log.d("click", "onTouch: " + event.getAction());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The touch offset inside the view; moves subtract it so the window keeps the same
                // point under the finger.
                downX = (int) event.getX();
                downY = (int) event.getY();
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves within the slop on both axes are ignored, so small finger jitter still
                // counts as a tap.
                if (Math.abs(downX - event.getX()) < touchSlop
                        && Math.abs(downY - event.getY()) < touchSlop) {
                    break;
                }
                dragging = false;
                outer.layoutParams.x = (int) (event.getRawX() - downX);
                // Raw y is in screen coordinates, so the status bar height is also taken off, e.g.
                // rawY 800, offset 40, status bar 63 gives 697.
                outer.layoutParams.y = (int) (event.getRawY() - downY - outer.statusBarHeight);
                Logger.e("x---->" + outer.layoutParams.x);
                Logger.e("y---->" + outer.layoutParams.y + "---rawY：" + event.getRawY() + "----startY：" + downY);
                outer.updateLayout();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // docked is always true here because of the early return, so a tap always
                    // expands the window.
                    if (outer.docked) {
                        outer.updateLayoutSide(outer.layoutParams.x);
                        outer.docked = false;
                    }
                    return dragging;
                } else {
                    // Snaps to the side holding the view's centre, e.g. width 1080, view 200, x
                    // 600 gives 700 >= 540, so targetX is 1080.
                    targetX = outer.layoutParams.x + outer.floatView.getMeasuredWidth() / 2 >= outer.screenSize.x / 2 ? outer.screenSize.x : 0;
                    animateToEdge();
                }
                return !dragging;
            default:
                return false;

        }
        return dragging;
    }

    private void animateToEdge() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(outer.layoutParams.x, targetX)
                .setDuration(Math.abs(outer.layoutParams.x - targetX));
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(this::applyAnimatedX);
        valueAnimator.start();
    }

    private void applyAnimatedX(ValueAnimator animation) {
        outer.layoutParams.x = (int) animation.getAnimatedValue();
        // Saving each frame leaves the last frame's position in preferences; an x of 0 is read
        // back as the left edge.
        MusicPreferences.saveListenFloatWindowPoint(outer.layoutParams.x, outer.layoutParams.y);
        // The background follows the target side, not the current x, so it doesn't flip during the
        // slide.
        outer.updateBackground(targetX);
        outer.updateLayout();
    }
}
