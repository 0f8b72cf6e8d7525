package com.oblefen.androidclient.UI;

import android.view.MotionEvent;
import android.view.View;

/**
 * Closes the "more" popup when the background above the menu is touched; touches on the menu
 * itself (at or below the top MoreActivity recorded on focus) are left alone.
 */
class ChannelGridTouchListener implements View.OnTouchListener {
    final MoreActivity activity;

    ChannelGridTouchListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < activity.savedTop) {
            activity.finish();
        }
        return true;
    }
}
