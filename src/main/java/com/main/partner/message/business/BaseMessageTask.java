package com.main.partner.message.business;

import android.content.Context;

import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.loader.BlankLoader;
import com.main.world.message.request.StringResolver;
import com.melverel.net.model.RequestParams;

public abstract class BaseMessageTask extends StringResolver<BlankLoader> {
    protected BaseMessage message;
    protected String sessionId;

    public BaseMessageTask(RequestParams params, Context context, BaseMessage message, String sessionId) {
        super(params, context, sessionId);
        retryCount = 0;
        this.message = message;
        this.sessionId = sessionId;
    }

    @Override
    public String getUrl() {
        return getString3();
    }
}
