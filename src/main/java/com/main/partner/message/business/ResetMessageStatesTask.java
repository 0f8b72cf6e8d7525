/*
 * Gets every message the store reports as unsent, sets each one's state to 2, and writes the whole
 * list back with one save call. A null list skips the save. The returned PlaceholderLoader carries
 * no data.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncPresenter;
import com.main.partner.message.cache.MessageDao;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.loader.PlaceholderLoader;

import java.util.List;

/**
 * Marks the unsent messages as failed (state 2).
 *
 */
public class ResetMessageStatesTask extends AsyncPresenter<PlaceholderLoader> {

    public ResetMessageStatesTask(Context context) {
        super(context);
    }

    @Override
    protected PlaceholderLoader fetchData() {
        return resetAll();
    }

    protected PlaceholderLoader resetAll() {
        List<BaseMessage> messages = MessageDao.getInstance().getUnsentMessages();
        if (messages != null) {
            for (int i=0; i<messages.size(); i++) {
                BaseMessage msg = messages.get(i);
                msg.setState(2);
            }

            // Saved once after the loop, so the store receives all the updated messages in a
            // single call.
            MessageDao.getInstance().saveMessages(messages);
        }

        return new PlaceholderLoader();
    }
}
