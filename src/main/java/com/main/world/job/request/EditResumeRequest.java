/*
 * Updates one of the user's resumes by POSTing resume_id together with either a remarks string or
 * an is_homepage value, depending on which constructor is used. The errorMessage hook parses the
 * reply with Gson into an EditResumeModel, and parseFailure fills the same model with state 0, the
 * code and the message.
 */
package com.main.world.job.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.EditResumeModel;

/**
 * 编辑简历
 */
public class EditResumeRequest extends JobBaseRequest {

    /**
     * Sends only resume_id and remarks, the text passed as work.
     */
    public EditResumeRequest(Context context, String resumeId, String work) {
        super(context);
        store.put("resume_id",resumeId);
        store.put("remarks",work);
    }

    /**
     * This overload differs from the one above only in that the third argument is an int, which
     * selects is_homepage instead of remarks; both keys are never sent together.
     */
    public EditResumeRequest(Context context, String resumeId, int type) {
        super(context);
        store.put("resume_id",resumeId);
        store.put("is_homepage",type);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected EditResumeModel parseEditResume(int statusCode, String content) {
        return new Gson().fromJson(content, EditResumeModel.class);
    }

    protected EditResumeModel buildEditResumeFailure(int errno, String error) {
        EditResumeModel mModel = new EditResumeModel();
        mModel.setState(0);
        mModel.setCode(errno);
        mModel.setMessage(error);
        return mModel;
    }

    @Override
    public String apiPath() {
        return "/user_resume/edit_own_resume";
    }

    @Override
    protected Object errorMessage(int statusCode, String content) {
        return parseEditResume(statusCode, content);
    }

    @Override
    protected Object parseFailure(int errorCode, String message) {
        return buildEditResumeFailure(errorCode, message);
    }

}
