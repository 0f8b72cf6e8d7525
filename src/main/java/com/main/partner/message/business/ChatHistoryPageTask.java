/*
 * Network request for one page of chat history, sent to the chat history address. Response content
 * becomes a MessageFetchLoader built for the chat and group ids given at construction. Failures
 * skip parsing and return a loader that carries only the error code and message.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.partner.message.loader.MessageFetchLoader;
import com.main.world.message.request.StringResolver;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * Get history from cloud
 *
 */
public class ChatHistoryPageTask extends StringResolver<MessageFetchLoader> {
    private String groupId;
    private String chatId;

    public ChatHistoryPageTask(RequestParams params, Context context, String groupId, String userId) {
        super(params, context);
        this.groupId = groupId;
        // The userId argument is stored as chatId and passed to the loader before the group id.
        chatId = userId;
    }

    @Override
    public String getBaseUrl() {
        return getFullString(R.string.chat_history);
    }

    @Override
    protected MessageFetchLoader errorMessage(int statusCode, String content) {
        return parseHistoryPage(statusCode, content);
    }

    @Override
    protected MessageFetchLoader parseFailure(int errCode, String message) {
        return buildErrorPage(errCode, message);
    }

    protected MessageFetchLoader parseHistoryPage(int statusCode, String content) {
        // The status code is ignored, and the cast is needed because parseJson's declared return
        // type is wider than MessageFetchLoader.
        return (MessageFetchLoader) new MessageFetchLoader(chatId, groupId).parseJson(content);
    }

    protected MessageFetchLoader buildErrorPage(int errCode, String message) {
        return new MessageFetchLoader(false, errCode, message);
    }
}
