/*
 * Builds a pending message placed just before a given last message; any other argument type yields
 * null.
 */
package com.main.partner.message.pipeline;

import com.main.partner.message.entity.BaseMessage;

public class ReadMessageBuilder extends MessageBuilder {
    public ReadMessageBuilder(String key, int toType, String groupName, int resourceType) {
        super(key, toType, groupName, resourceType);
    }

    @Override
    public BaseMessage build(Object object) {
        if (object instanceof BaseMessage) {
            BaseMessage lastMessage = (BaseMessage) object;
            message.setPending(true);
            // Subtracting one second orders it just before: a last send time of 1000 gives 999.
            message.setSendTime(lastMessage.getSendTime() - 1);
            return message;
        }
        return null;
    }
}
