package com.main.world.message.event;

import com.main.common.utils.EventBusUtils;

/**
 * The total count of unread messages, posted by
 * {@link com.main.world.message.presenter.UnreadCountPresenter}.
 */
public class UnreadCountEvent {

    private final int count;

    public UnreadCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public static void post(int count) {
        EventBusUtils.post(new UnreadCountEvent(count));
    }
}
