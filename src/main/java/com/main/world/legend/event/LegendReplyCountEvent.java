package com.main.world.legend.event;

import de.greenrobot.event.EventBus;

/**
 * The number of unread replies of the home feed changed.
 */
public class LegendReplyCountEvent {

    private int replyCount;

    public LegendReplyCountEvent(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public static void post(int replyCount) {
        EventBus.getDefault().post(new LegendReplyCountEvent(replyCount));
    }
}
