/*
 * Base of the message builders. The constructor prepares one BaseMessage with sender, target, ids
 * and time, and each subclass's build fills in the content and returns that same object.
 */
package com.main.partner.message.pipeline;

import com.main.common.utils.AccountManager2;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.helper.MessageUtils;
import com.common.log.Logger;

public abstract class MessageBuilder {
    protected BaseMessage message;
    protected String target;

    /**
     * The sender is the signed-in user, chat and target ids are both torId, and toType is stored
     * as the resume id.
     */
    public MessageBuilder(String torId, int toType, String groupName, int resourceType) {
        target = torId;
        message = new BaseMessage();
        message.setFromId(AccountManager2.getUserId());
        message.setChatId(torId);
        message.setToId(torId);
        message.setResumeType(resourceType);
        message.setResumeId(toType);
        // One generated id serves as database id, primary key and message id, so the three match
        // for each fresh message.
        StringBuilder key = new StringBuilder().append(MessageUtils.generateMessageId());
        Logger.debug("MsgBuilder sha1=" + key);
        message.setDbId(key.toString());
        message.setPrimaryKeyId(key.toString());
        message.setMid(key.toString());
        // Send time is in whole seconds.
        message.setSendTime(System.currentTimeMillis() / 1000);
        message.setGid(groupName);
    }

    /**
     * Calling build twice on one instance changes and returns the same message object.
     */
    public abstract BaseMessage build(Object object);
}
