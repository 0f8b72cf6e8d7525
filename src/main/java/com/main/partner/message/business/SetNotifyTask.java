package com.main.partner.message.business;

import android.content.Context;

import com.main.partner.message.cache.RecentContactDao;
import com.main.partner.message.entity.RecentContact;
import com.main.partner.message.event.FixedContactEvent;
import com.main.partner.message.parser.MessageDataParser;
import com.main.world.message.request.StringResolver;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/** set whether receive the notification of the session
 *
 */
public class SetNotifyTask extends StringResolver<MessageDataParser> {
    private String contactId;
    private boolean denyNotify;

    public SetNotifyTask(RequestParams params, Context context, String contactId, boolean denyNotify) {
        super(params, context);
        this.contactId = contactId;
        this.denyNotify = denyNotify;
    }

    @Override
    public String getUrl() {
        return getString3(R.string.api_set_deny_notify);
    }

    @Override
    protected MessageDataParser onSuccess(int statusCode, String content) {
        return parseNotifyResult(statusCode, content);
    }

    @Override
    protected MessageDataParser onError(int errCode, String message) {
        return buildNotifyError(errCode, message);
    }

    protected MessageDataParser parseNotifyResult(int statusCode, String content) {
        MessageDataParser result = (MessageDataParser) new MessageDataParser().parseJson(content);

        if (result.isState()) {
            RecentContact contact = RecentContactDao.getInstance().getRecentContact(contactId);
            if (contact != null) {
                contact.setImNotify(denyNotify ? 1 : 0);
                RecentContactDao.getInstance().saveRecentContact(contact);

                FixedContactEvent.post(contactId, denyNotify? 1 : 0);
            }
        }

        return result;
    }

    protected MessageDataParser buildNotifyError(int errCode, String message) {
        MessageDataParser result = new MessageDataParser();
        result.setState(false);
        result.setErrorCode(errCode);
        result.setMessage(message);

        return result;
    }
}
