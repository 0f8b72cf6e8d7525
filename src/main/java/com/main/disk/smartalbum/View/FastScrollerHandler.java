/*
 * Forwards messages to the referenced RecyclerViewFastScroller: code 1 calls showFastScroll, code
 * 2 calls hideFastScroll, and any other code is ignored.
 */
package com.main.disk.smartalbum.View;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class FastScrollerHandler extends WeakHandler<RecyclerViewFastScroller> {

    public FastScrollerHandler(RecyclerViewFastScroller referencedObject) {
        super(referencedObject);
    }

    @Override
    public void onMessage(Message msg, RecyclerViewFastScroller scroller) {
        if (msg.what == 1) {
            scroller.showFastScroll();
        } else if (msg.what == 2) {
            scroller.hideFastScroll();
        }
    }
}
