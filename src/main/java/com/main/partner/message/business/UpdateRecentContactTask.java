/*
 * Task that saves one recent contact to the local store, logs the id the store returns, and posts
 * a RefreshEvent. It returns null, so the event is its only completion signal.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncPresenter;
import com.main.common.component.base.MVP.BaseResponse;
import com.main.partner.message.cache.RecentContactDao;
import com.main.partner.message.entity.RecentContact;
import com.main.partner.message.event.RefreshEvent;
import com.common.log.Logger;

public class UpdateRecentContactTask extends AsyncPresenter<Object> {
    private RecentContact contact;

    public UpdateRecentContactTask(Context context, RecentContact contact) {
        super(context);
        this.contact = contact;
    }

    @Override
    protected Object fetchData() {
        return updateRecentContact();
    }

    protected BaseResponse updateRecentContact() {
        long id = RecentContactDao.getInstance().saveRecentContact(contact);
        Logger.debug("updateRecentContact id=" + id);
        // Posted only after the save call has returned.
        RefreshEvent.post();
        return null;
    }
}
