package com.main.world.message.event;

import com.main.common.utils.EventBusUtils;

/**
 * Asks {@link com.main.world.message.presenter.UnreadCountPresenter} to count the unread messages
 * again.
 */
public class UnreadCountRefreshEvent {

    public static void post() {
        EventBusUtils.post(new UnreadCountRefreshEvent());
    }
}
