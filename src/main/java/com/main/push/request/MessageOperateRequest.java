/*
 * Sends a phrase-message operation selected by type, as the class comment lists: 0 add, 1 edit, 2
 * delete, any other value sort. Only non-zero ids and non-empty strings go into the store, so the
 * same constructor serves every operation. errorMessage copies the text, group id, type and a
 * non-zero message id onto the parsed result; parseFailure builds a failed result without them.
 */
package com.main.push.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.push.model.MessageOperateSuccessResult;
import com.main.world.message.request.StringResolver;
import com.oblefen.androidclient.R;

/**
 * 消息操作
 * 0 添加消息
 * 1 编辑消息
 * 2 删除消息
 * 3 消息排序
 */
public class MessageOperateRequest extends StringResolver<MessageOperateSuccessResult> {

    private int operateType, messageId, groupId;
    private String messageText;

    public MessageOperateRequest(Context context, int type, int messageId, String message, int groupId, String sortedMessage) {
        super(context);
        if (messageId != 0) {
            store.put("msg_id", messageId);
        }
        if (!TextUtils.isEmpty(message)) {
            store.put("message", message);
        }
        if (!TextUtils.isEmpty(sortedMessage)) {
            store.put("sorted_message", sortedMessage);
        }
        if (groupId != 0) {
            store.put("group_id", groupId);
        }
        // Assigned unconditionally, unlike the store entries: a messageId of 0 is kept here but
        // never sent.
        this.messageId = messageId;
        this.messageText = message;
        this.groupId = groupId;
        this.operateType = type;
    }

    @Override
    protected MessageOperateSuccessResult errorMessage(int statusCode, String response) {
        MessageOperateSuccessResult messageResult = (MessageOperateSuccessResult) new MessageOperateSuccessResult()
                .parseJson(response);
        messageResult.setContent(messageText);
        // Group id is always overwritten, even with 0, but message id only when non-zero, so an
        // add sent with id 0 keeps the id parsed from the response.
        messageResult.setGroupId(groupId);
        if (messageId != 0) {
            messageResult.setMessageId(messageId);
        }
        messageResult.setType(operateType);
        return messageResult;
    }

    @Override
    protected MessageOperateSuccessResult parseFailure(int statusCode, String msg) {
        MessageOperateSuccessResult messageResult = new MessageOperateSuccessResult();
        messageResult.setErrorCode(statusCode);
        messageResult.setState(false);
        messageResult.setMessage(msg);
        return messageResult;
    }

    @Override
    public String getBaseUrl() {
        if (operateType == 0) {
            return getFullString(R.string.api_add_message);
        }

        if (operateType == 1) {
            return getFullString(R.string.api_edit_message);
        }

        if (operateType == 2) {
            return getFullString(R.string.api_delete_message);
        }

        // Type 3 and any other unmatched value land here.
        return getFullString(R.string.api_sort_message);
    }
}
