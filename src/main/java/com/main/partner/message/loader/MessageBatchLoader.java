/*
 * Response holder for a list of messages that parseData never fills; the list is null until
 * setMessages is called, and getMessages returns that same reference.
 */
package com.main.partner.message.loader;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.partner.message.entity.BaseMessage;

import java.util.List;

import org.json.JSONObject;

public class MessageBatchLoader extends BaseResponse {

    private List<BaseMessage> messages;

    public List<BaseMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<BaseMessage> messages) {
        this.messages = messages;
    }

    @Override
    protected void parseData(JSONObject data) {
    }
}
