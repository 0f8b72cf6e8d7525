/*
 * Network request that turns notifications for one contact on or off on the server and mirrors the
 * result locally. On a successful response it updates the stored recent contact's notify flag and
 * then posts a FixedContactEvent. Failures build a BlankLoader field by field with state false,
 * the error code and the message.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.partner.message.cache.RecentContactDao;
import com.main.partner.message.entity.RecentContact;
import com.main.partner.message.event.FixedContactEvent;
import com.main.partner.message.loader.BlankLoader;
import com.main.world.message.request.StringResolver;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/** set whether receive the notification of the session
 *
 */
public class SetNotifyTask extends StringResolver<BlankLoader> {
    private String contactId;
    /**
     * Maps to 1 when true and 0 when false, in both the stored flag and the posted event.
     */
    private boolean denyNotify;

    public SetNotifyTask(RequestParams params, Context context, String contactId, boolean denyNotify) {
        super(params, context);
        this.contactId = contactId;
        this.denyNotify = denyNotify;
    }

    @Override
    public String getBaseUrl() {
        return getFullString(R.string.api_set_deny_notify);
    }

    @Override
    protected BlankLoader errorMessage(int statusCode, String content) {
        return parseNotifyResult(statusCode, content);
    }

    @Override
    protected BlankLoader parseFailure(int errCode, String message) {
        return buildNotifyError(errCode, message);
    }

    protected BlankLoader parseNotifyResult(int statusCode, String content) {
        BlankLoader result = (BlankLoader) new BlankLoader().parseJson(content);

        // Local changes happen only when the parsed state is true. A contact missing from the
        // store is skipped, and no event is posted.
        if (result.isState()) {
            RecentContact contact = RecentContactDao.getInstance().getRecentContact(contactId);
            if (contact != null) {
                // Example: denyNotify true stores 1 and later posts 1; false stores 0 and posts 0.
                contact.setImNotify(denyNotify ? 1 : 0);
                RecentContactDao.getInstance().saveRecentContact(contact);

                // Posted only after the save call has returned.
                FixedContactEvent.post(contactId, denyNotify? 1 : 0);
            }
        }

        return result;
    }

    protected BlankLoader buildNotifyError(int errCode, String message) {
        BlankLoader result = new BlankLoader();
        result.setState(false);
        result.setErrorCode(errCode);
        result.setMessage(message);

        return result;
    }
}
