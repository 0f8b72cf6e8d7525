/*
 * Task that reads the recent contacts from the local store into a RecentContactListLoader. The
 * loader is always returned. Its state is set to true and its contacts are filled only when the
 * store returns a non-null list; otherwise it keeps the loader's defaults.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncPresenter;
import com.main.partner.message.cache.RecentContactDao;
import com.main.partner.message.entity.RecentContact;
import com.main.partner.message.loader.RecentContactListLoader;
import com.common.log.Logger;

import java.util.List;

public class LoadResumeContactsTask extends AsyncPresenter<RecentContactListLoader> {
    public LoadResumeContactsTask(Context context) {
        super(context);
    }

    @Override
    protected RecentContactListLoader fetchData() {
        return loadResumeContacts();
    }

    protected RecentContactListLoader loadResumeContacts() {
        RecentContactListLoader response = new RecentContactListLoader();

        List<RecentContact> contacts = RecentContactDao.getInstance().getRecentContacts();
        if (contacts != null) {
            response.setState(true);
            response.setContacts(contacts);
            // The logged size is read back from the loader after the list has been set on it.
            Logger.debug("dao GetResumeContactsDbBusiness size=" + response.getContacts().size());
        }

        return response;
    }
}
