/*
 * Task that reads group messages from the local message store and wraps them in a
 * MessageBatchLoader. The group and session ids come from setters and must be set before the task
 * runs.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncPresenter;
import com.main.partner.message.cache.MessageDao;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.loader.MessageBatchLoader;

import java.util.List;

public class LoadGroupMessagesTask extends AsyncPresenter<MessageBatchLoader> {
    private String sessionId;
    private String groupId;

    public LoadGroupMessagesTask(Context context) {
        super(context);
    }

    @Override
    protected MessageBatchLoader fetchData() {
        return loadGroupMessages();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    protected MessageBatchLoader loadGroupMessages() {
        // getMessagesBefore takes the group id first and the session id second. The list is handed
        // to the loader exactly as returned, whether empty or null.
        List<BaseMessage> messages = MessageDao.getInstance().getMessagesBefore(groupId, sessionId);

        MessageBatchLoader loader = new MessageBatchLoader();
        // The state is set to true unconditionally, because this local read has no failure branch.
        loader.setState(true);
        loader.setMessages(messages);

        return loader;
    }
}
