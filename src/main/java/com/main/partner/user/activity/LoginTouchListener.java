/*
 * Detects a three-second press on a LoginActivity view. Pressing down schedules the activity's
 * longPressRunnable on its handler; lifting or cancelling removes it and sets touchDown back to
 * false.
 */
package com.main.partner.user.activity;

import android.view.MotionEvent;
import android.view.View;

class LoginTouchListener implements View.OnTouchListener {

    final LoginActivity activity;

    LoginTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.touchDown=true;
                // Removing the runnable first leaves at most one pending run, even if DOWN arrives
                // twice.
                activity.handler.removeCallbacks(activity.longPressRunnable);
                activity.handler.postDelayed(activity.longPressRunnable, 3000L);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.touchDown=false;
                activity.handler.removeCallbacks(activity.longPressRunnable);
                // Every event is consumed, so the click is dispatched by hand on release, and on
                // cancel too.
                v.performClick();
                break;
            default:
                break;
        }
        // Returning true claims the gesture, so the later MOVE and UP events keep arriving here.
        return true;
    }
}
