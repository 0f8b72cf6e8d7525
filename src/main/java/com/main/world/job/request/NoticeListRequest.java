/*
 * Fetches the user's notice list with a GET that sends no parameters, and returns it as a
 * RecruitNoticeListResult.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.RecruitNoticeListResult;

/**
 * 消息通知请求
 *
 *
 */

public class NoticeListRequest extends JobBaseRequest<RecruitNoticeListResult> {


    public NoticeListRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }


    @Override
    public String apiPath() {
        return "/5/notice/index";
    }

    @Override
    protected RecruitNoticeListResult errorMessage(int httpCode, String data) {
        // The body is decoded by a fresh result object's own parseJson and cast to this request's
        // result type.
        return (RecruitNoticeListResult) new RecruitNoticeListResult().parseJson(data);
    }

    @Override
    protected RecruitNoticeListResult parseFailure(int code, String msg) {
        // A failure result carries the given code and message with state false, and no body is
        // read.
        RecruitNoticeListResult result = new RecruitNoticeListResult();
        result.setErrorCode(code);
        result.setMessage(msg);
        result.setState(false);
        return result;
    }

}
