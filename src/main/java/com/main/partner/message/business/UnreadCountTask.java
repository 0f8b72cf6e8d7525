/*
 * Adds a base count to the position value of each unread NoticeKey and posts the total through
 * CountEvent. Both inputs come from setters, and a null list leaves only the base count. The
 * returned Integer is always 0, so callers must listen for the event to get the total.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncPresenter;
import com.main.world.message.event.CountEvent;
import com.main.world.message.event.NoticeKey;
import com.common.log.Logger;

import java.util.List;

/**
 * update count of unread messages
 *
 */
public class UnreadCountTask extends AsyncPresenter<Object> {
    private List<NoticeKey> unreadItems;
    private int baseCount;

    public UnreadCountTask(Context context) {
        super(context);
    }

    @Override
    protected Object fetchData() {
        return computeUnreadCount();
    }

    public void setBaseCount(int baseCount) {
        this.baseCount = baseCount;
    }

    public void setUnreadItems(List<NoticeKey> unreadItems) {
        this.unreadItems = unreadItems;
    }

    protected Integer computeUnreadCount() {
        int count = baseCount;
        if (unreadItems != null) {
            for (NoticeKey key : unreadItems) {
                // Example: base 3 with keys whose positions are 2 and 5 posts 10.
                count += key.getPosition();
            }
        }
        Logger.debug("getUnreadMsgCount count=" + count);
        CountEvent.post(count);
        return 0;
    }
}
