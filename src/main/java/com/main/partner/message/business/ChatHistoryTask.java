/*
 * Network request for chat history that turns the response into a MessageSyncLoader. The group and
 * session ids come from setters rather than the constructor and are read only when the response is
 * parsed. Set them before the request runs; ids left unset reach the loader as null. Failures
 * produce a loader holding only the error code and message.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.partner.message.loader.MessageSyncLoader;
import com.main.world.message.request.StringResolver;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * real business logic of getting messages from cloud
 *
 */
public class ChatHistoryTask extends StringResolver<MessageSyncLoader> {
    private String groupId;
    private String sessionId;

    @Override
    protected MessageSyncLoader errorMessage(int statusCode, String content) {
        return parseHistory(statusCode, content);
    }

    @Override
    protected MessageSyncLoader parseFailure(int errCode, String message) {
        return buildHistoryError(errCode, message);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public ChatHistoryTask(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    public String getBaseUrl() {
        return getFullString(R.string.chat_history);
    }

    protected MessageSyncLoader parseHistory(int statusCode, String content) {
        // The session id goes first and the group id second in the loader's constructor.
        MessageSyncLoader syncLoader = new MessageSyncLoader(sessionId, groupId);
        // The value parseJson returns is ignored; the same loader instance is returned after
        // parsing.
        syncLoader.parseJson(content);

        return syncLoader;
    }

    protected MessageSyncLoader buildHistoryError(int errCode, String message) {
        return new MessageSyncLoader(false, errCode, message);
    }
}
