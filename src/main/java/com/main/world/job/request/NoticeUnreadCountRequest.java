/*
 * Fetches the number of unread notices with a GET that has no parameters, and returns it as a
 * RecruitNoticeUnreadCountResult. It mirrors the notice-list request except for the path and the
 * result type.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.RecruitNoticeUnreadCountResult;

/**
 * 消息通知未读数请求
 *
 *
 */

public class NoticeUnreadCountRequest extends JobBaseRequest<RecruitNoticeUnreadCountResult> {


    public NoticeUnreadCountRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }


    @Override
    public String apiPath() {
        return "/5/notice/unread_count";
    }

    @Override
    protected RecruitNoticeUnreadCountResult errorMessage(int httpCode, String data) {
        // The body is decoded by a fresh result object's parseJson and cast to the request's
        // result type.
        return (RecruitNoticeUnreadCountResult) new RecruitNoticeUnreadCountResult().parseJson(data);
    }

    @Override
    protected RecruitNoticeUnreadCountResult parseFailure(int code, String msg) {
        // No body is involved here: the code, the message and state false are set directly.
        RecruitNoticeUnreadCountResult result = new RecruitNoticeUnreadCountResult();
        result.setErrorCode(code);
        result.setMessage(msg);
        result.setState(false);
        return result;
    }

}
