/*
 * Posts a status change for one resume under a module chosen by the caller, and returns a
 * SetResumeStatusResult parsed from the reply.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.SetResumeStatusResult;

/**
 * 设置简历状态的请求
 *
 */

public class SetResumeStatusRequest extends JobBaseRequest<SetResumeStatusResult> {

    private String moduleName;

    public SetResumeStatusRequest(Context context, int resumeId, String moduleName) {
        super(context);
        store.put("resume_id", resumeId);
        // resume_type is always 0 here, and callers cannot choose it.
        store.put("resume_type", 0);
        this.moduleName = moduleName;

    }

    @Override
    public String apiPath() {
        // For moduleName "m" this gives "/m/resume/user_edit_resume_status". A null name would be
        // joined in as the text null.
        return "/" + moduleName + "/resume/user_edit_resume_status";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected SetResumeStatusResult errorMessage(int httpCode, String data) {
        // Decoding is left to the result's own parseJson.
        return (SetResumeStatusResult) new SetResumeStatusResult().parseJson(data);
    }

    @Override
    protected SetResumeStatusResult parseFailure(int code, String msg) {
        SetResumeStatusResult result = new SetResumeStatusResult();
        result.setMessage(msg);
        result.setState(false);
        result.setErrorCode(code);
        return result;
    }
}
