/*
 * Moves the floating button menu vertically to the most recently requested offset. setOffset posts
 * a message only when the value changes, replacing any pending one. handleMessage cancels the
 * running animation and animates translationY over 100 ms with the menu's interpolator.
 */
package com.main.world.circle.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * A Handler to process FAM offset ({@link FloatingActionButtonMenu} animation movements)
 */
@SuppressLint("HandlerLeak")
class MenuOffsetHandler extends Handler {
    private int offset;
    final FloatingActionButtonMenu menu;

    MenuOffsetHandler(FloatingActionButtonMenu menu) {
        this.menu = menu;
    }

    public void setOffset(int offset) {
        if (this.offset != offset) {
            this.offset = offset;

            // Removing the queued message first keeps one pending animation, which reads the
            // latest offset when it runs.
            removeMessages(0);
            sendEmptyMessage(0);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        menu.animate().cancel();
        menu.animate()
                .setInterpolator(menu.interpolator)
                .setDuration(100)
                .translationY(offset);
    }
}
