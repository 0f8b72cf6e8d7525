/*
 * Reads every stored message of one chat by session id and returns them in a MessageListLoader
 * whose state is always true. The session id must be set through its setter before the task runs.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncPresenter;
import com.main.partner.message.cache.MessageDao;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.loader.MessageListLoader;

import java.util.List;

/**
 * Get messages from database.
 *
 */
public class LoadMessagesTask extends AsyncPresenter<MessageListLoader> {
    private String sessionId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public LoadMessagesTask(Context context) {
        super(context);
    }

    @Override
    protected MessageListLoader fetchData() {
        return loadMessages();
    }

    protected MessageListLoader loadMessages() {
        List<BaseMessage> messages = MessageDao.getInstance().getMessagesByChatId(sessionId);

        // The list from the store goes into the loader unchanged, even when it is null or empty.
        MessageListLoader loader = new MessageListLoader();
        loader.setState(true);
        loader.setMessages(messages);

        return loader;
    }
}
