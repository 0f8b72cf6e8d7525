/*
 * Abstract base for requests that carry one message for a chat session. Every subclass uses the
 * chat send address, which is resolved from a string resource. The message and session id are kept
 * for subclasses to use when they handle the response.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.partner.message.entity.BaseMessage;
import com.main.common.component.base.MVP.BaseResponse;
import com.main.world.message.request.StringResolver;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.R;

public abstract class BaseMessageTask<T extends BaseResponse> extends StringResolver<T> {
    protected BaseMessage message;
    protected String sessionId;

    public BaseMessageTask(RequestParams params, Context context, BaseMessage message, String sessionId) {
        super(params, context, sessionId);
        // Sets the inherited retryLimit to zero only after the base constructor has run, so this
        // value replaces whatever the base assigned.
        retryLimit = 0;
        this.message = message;
        this.sessionId = sessionId;
    }

    @Override
    public String getBaseUrl() {
        return getFullString(R.string.chat_send);
    }
}
