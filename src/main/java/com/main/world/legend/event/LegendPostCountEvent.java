package com.main.world.legend.event;

import de.greenrobot.event.EventBus;

/**
 * The number of unread posts of the home feed changed.
 */
public class LegendPostCountEvent {

    private int postCount;

    public LegendPostCountEvent(int postCount) {
        this.postCount = postCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public static void post(int postCount) {
        EventBus.getDefault().post(new LegendPostCountEvent(postCount));
    }
}
