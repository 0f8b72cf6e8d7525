/*
 * Task whose data step deletes the recent contact for one session id from the local store. It then
 * posts a MessageUserEvent on the default EventBus, and that event is its only completion signal.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncPresenter;
import com.main.common.component.base.MVP.BaseResponse;
import com.main.partner.message.cache.RecentContactDao;
import com.main.partner.message.event.MessageUserEvent;

import de.greenrobot.event.EventBus;

public class ClearRecentContactTask extends AsyncPresenter<Object> {
    private String sessionId;

    public ClearRecentContactTask(Context context, String sessionId) {
        super(context);
        this.sessionId = sessionId;
    }

    @Override
    protected Object fetchData() {
        return clearContact();
    }

    protected BaseResponse clearContact() {
        RecentContactDao.getInstance().deleteRecentContact(sessionId);

        // Posted only after the delete call returns. The null return carries no result, so
        // subscribers must rely on this event.
        EventBus.getDefault().post(new MessageUserEvent());
        return null;
    }
}
