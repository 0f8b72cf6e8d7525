/*
 * Handles the server reply to a sent chat message, writes the outcome onto the shared message
 * object, stores it in MessageDao and announces it through MessagePushHandler. State 0 marks a
 * sent message and state 2 a failed one. On failure the server's error code is kept in sortOrder
 * and its text in extra, and the returned BlankLoader mirrors those three fields. parseFailure
 * takes the same store-and-announce path and uses a network-error text when the response is empty.
 */
package com.main.partner.message.business;

import android.content.Context;
import android.text.TextUtils;

import com.main.partner.message.cache.MessageDao;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.loader.BlankLoader;
import com.main.world.message.chat.MessagePushHandler;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import org.json.JSONObject;

public class SendMessageTask extends BaseMessageTask<BlankLoader> {

    public SendMessageTask(RequestParams params, Context context, BaseMessage message, String tag) {
        super(params, context, message, tag);
    }

    @Override
    protected BlankLoader errorMessage(int code, String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("state") == 1) {
                JSONObject data = json.optJSONObject("data");
                message.setState(0);
                // getString throws when mid is missing, and a missing data object throws here too;
                // either case lands in the catch block and marks the message failed.
                message.setMid(data.getString("mid"));
                message.setSendTime(data.optLong("time"));

                // Thumb and pic get the server time and the local primary key so the stored
                // attachments match their message; only pic also takes the mid.
                if (message.getThumb() != null) {
                    message.getThumb().setSendTime(message.getSendTime());
                    message.getThumb().setPrimaryKeyId(message.getPrimaryKeyId());
                }
                if (message.getPic() != null) {
                    message.getPic().setSendTime(message.getSendTime());
                    message.getPic().setPrimaryKeyId(message.getPrimaryKeyId());
                    message.getPic().setMid(message.getMid());

                }

            } else {
                message.setState(2);
                // The server's error code goes into sortOrder, which the returned loader reports
                // as its code.
                message.setSortOrder(json.optInt("code"));
                message.setExtra(json.optString("message"));
            }
        } catch (Exception e) {
            message.setExtra(DiskApplication.getInstance().getString(R.string.network_exception_message));
            message.setState(2);
        } finally {
            // a failed notice of type 5 is neither stored nor announced
            if (message.getNotice() != null && message.getNotice().getType() == 5 && message.getState() == 2) {
                // The loader built here always reports failure, since this branch is reached only
                // with state 2.
                return new BlankLoader(message.getState() == 0, message.getSortOrder(), message.getExtra());
            }
            MessageDao.getInstance().saveMessage(message);
            MessagePushHandler.postMessageEvent(message);
        }
        return new BlankLoader(message.getState() == 0, message.getSortOrder(), message.getExtra());
    }

    @Override
    protected BlankLoader parseFailure(int code, String response) {
        message.setState(2);
        if (TextUtils.isEmpty(response)) {
            response = DiskApplication.getInstance().getString(R.string.network_exception_message);
        }
        message.setExtra(response);
        MessageDao.getInstance().saveMessage(message);
        MessagePushHandler.postMessageEvent(message);
        return new BlankLoader(false, code, response);
    }
}
