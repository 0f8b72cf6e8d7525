/*
 * Network request for the details of one group message, sent to the chat history address. The
 * group and message ids are set through setters before the request runs, and the parsed
 * UnreadMessageLoader is returned. When the loader's message equals the parse-exception text, the
 * URL and raw JSON are reported to the crash reporter as a caught exception, and the returned
 * result stays the same.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.partner.message.loader.UnreadMessageLoader;
import com.main.world.message.request.StringResolver;
import com.tencent.bugly.crashreport.CrashReport;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class GroupMessageDetailTask extends StringResolver<UnreadMessageLoader> {
    private String msgId, groupId;

    @Override
    protected UnreadMessageLoader parseFailure(int errCode, String message) {
        return buildErrorDetail(errCode, message);
    }

    @Override
    protected UnreadMessageLoader errorMessage(int statusCode, String content) {
        return parseDetail(statusCode, content);
    }

    public GroupMessageDetailTask(RequestParams params, Context context) {
        super(params, context);
        retryLimit = 5;
    }

    @Override
    public String getBaseUrl() {
        return getFullString(R.string.chat_history);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    protected UnreadMessageLoader parseDetail(int statusCode, String content) {
        // The group id goes first and the message id second in the loader's constructor.
        UnreadMessageLoader loader = new UnreadMessageLoader(groupId, msgId);
        loader.parseJson(content);

        // Compares against the localized parse-exception string, so detection depends on the
        // loader setting exactly that text.
        if (loader.getMessage().equals(context.getString(R.string.parse_exception_message))) {
            CrashReport.postCatchedException(new Throwable("GetGroupMessageDetailsBusiness url:" + getBaseUrl() + " json=" + content));
        }

        return loader;
    }

    protected UnreadMessageLoader buildErrorDetail(int errCode, String message) {
        return new UnreadMessageLoader(false, errCode, message);
    }
}
