/*
 * Runs lyric view actions from the view's message queue: what 1 resets the scroll, and what 2
 * scrolls to the line given in arg1.
 */
package com.main.disk.music.lrc;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class LrcMessageHandler extends WeakHandler<LrcView> {

    public LrcMessageHandler(LrcView view) {
        super(view);
    }

    @Override
    public void onMessage(Message msg, LrcView target) {
        switch (msg.what) {
            case 1:
                target.resetScroll();
                break;
            case 2:
                target.scrollToLine(msg.arg1);
                break;
        }
    }
}
