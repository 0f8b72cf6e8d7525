/*
 * Moves the floating button vertically to the most recently requested offset. setOffset posts a
 * message only when the value changes. handleMessage then animates translationY over 100 ms using
 * the button's own interpolator.
 */
package com.main.world.circle.view;


import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * A Handler to process FAB offset ({@link FloatingActionButton} animation movements).
 */
@SuppressLint("HandlerLeak")
class FabOffsetHandler extends Handler {
    private int offset;
    final FloatingActionButton fab;

    FabOffsetHandler(FloatingActionButton fab) {
       this.fab = fab;
    }

    public void setOffset(int offset) {
        if (this.offset != offset) {
            this.offset = offset;

            // Drops any queued message, so a burst of changes yields one animation to the latest
            // offset.
            removeMessages(0);
            sendEmptyMessage(0);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Cancelling first makes the new animation start from the current position instead of
        // queuing behind the running one.
        fab.animate().cancel();
        fab.animate()
                .setInterpolator(fab.interpolator)
                .setDuration(100)
                .translationY(offset);
    }
}
