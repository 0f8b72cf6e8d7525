/*
 * Sends outgoing text and voice chat messages: each send builds reply-aware request parameters
 * from the message and starts a POST task that takes the message from there. If building or
 * starting the request throws, the message is instead given state 2 and a localized error text,
 * saved through MessageDao and posted as a message event, so the failure is both stored and
 * announced.
 */
package com.main.partner.message.menu;

import android.content.Context;

import com.oblefen.androidclient.R;
import com.main.common.component.base.HttpMethod;
import com.main.partner.message.business.SendMessageTask;
import com.main.partner.message.business.SendVoiceTask;
import com.main.partner.message.cache.MessageDao;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.helper.MessageUtils;
import com.main.world.message.chat.MessagePushHandler;
import com.melverel.net.model.RequestParams;

import java.io.File;

public class MessageSender {
    private Context context;

    public MessageSender(Context context) {
        this.context = context;
    }

    public void sendMessage(BaseMessage baseMessage) {
        sendMessage(baseMessage, false);
    }

    /**
     * send normal message logic
     */
    public void sendMessage(BaseMessage baseMessage, boolean isReply) {


        // The catch covers only exceptions thrown before or while the request is started; the
        // request's own outcome is left to SendMessageTask.
        try {
            RequestParams params = MessageUtils.buildReplyParams(baseMessage, isReply);
            SendMessageTask task = new SendMessageTask(params, context, baseMessage, baseMessage.getGid());
            task.request(HttpMethod.Post);
        } catch (Exception e) {
            baseMessage.setState(2);
            baseMessage.setExtra(context.getString(R.string.parse_exception_message));
            MessageDao.getInstance().saveMessage(baseMessage);
            MessagePushHandler.postMessageEvent(baseMessage);
        }

    }

    public void sendVoice(BaseMessage baseMessage) {
        sendVoice(baseMessage, false);
    }

    /**
     * send voice logic
     */
    public void sendVoice(BaseMessage baseMessage, boolean isReply) {

        try {
            // A missing voice object or a null path throws here and takes the same failure path as
            // a parameter error.
            final File file = new File(baseMessage.getVoice().getPath());
            RequestParams params = MessageUtils.buildReplyParams(baseMessage, isReply);
            params.put("voice", file);

            SendVoiceTask task = new SendVoiceTask(params, context, baseMessage, baseMessage.getGid());
            task.request(HttpMethod.Post);
        } catch (Exception e) {
            baseMessage.setState(2);
            baseMessage.setExtra(context.getString(R.string.parse_exception_message));
            MessageDao.getInstance().saveMessage(baseMessage);
            MessagePushHandler.postMessageEvent(baseMessage);
        }
    }
}
