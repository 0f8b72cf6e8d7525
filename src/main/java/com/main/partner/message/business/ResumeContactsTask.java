/*
 * Network request for the recent-contact list that also stores it locally. The response content is
 * parsed twice. The first parse decides whether the contacts are saved to the local store; the
 * second, fresh parse is what the caller receives. Failures return a list loader with the error
 * code and message and do not touch storage.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.partner.message.cache.RecentContactDao;
import com.main.partner.message.loader.RecentContactListLoader;
import com.main.world.message.request.StringResolver;
import com.oblefen.androidclient.R;

/**
 * Get resume message from the internet.
 *
 */
public class ResumeContactsTask extends StringResolver<RecentContactListLoader> {
    public ResumeContactsTask(Context context) {
        super(context);
    }

    @Override
    protected RecentContactListLoader errorMessage(int statusCode, String content) {
        return parseResumeResult(statusCode, content);
    }

    @Override
    protected RecentContactListLoader parseFailure(int errCode, String message) {
        return buildResumeError(errCode, message);
    }

    @Override
    public String getBaseUrl() {
        return getFullString(R.string.api_contacts_resume);
    }

    protected RecentContactListLoader parseResumeResult(int statusCode, String content) {
        RecentContactListLoader temp = new RecentContactListLoader();
        temp.parseJson(content);
        if (temp.isState()) {
            // Saved only when the parsed state is true, so a refused response leaves the stored
            // contacts as they were.
            RecentContactDao.getInstance().saveRecentContacts(temp.getContacts());
        }

        return (RecentContactListLoader) new RecentContactListLoader().parseJson(content);
    }

    protected RecentContactListLoader buildResumeError(int errCode, String message) {
        return new RecentContactListLoader(false, errCode, message);
    }
}
