/*
 * Posts a recruiter avatar save with no parameters, its path taken from a string resource, and is
 * typed with RecruitAvatarModel so the overrides return that model directly.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.RecruitAvatarModel;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

/**
 * @desc 保存招聘头像请求
 */
public class RecruitAvatarSaveRequest extends JobBaseRequest<RecruitAvatarModel> {

    public RecruitAvatarSaveRequest(Context context) {
        super(context);
    }

    @Override
    public String apiPath() {
        // The path comes from the application's resources at call time, with a leading slash added
        // here.
        return "/" + DiskApplication.getInstance().getString(R.string.new_recruit_avatar_save);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected RecruitAvatarModel parseResponse(int errNo, String rawData) {
        return (RecruitAvatarModel) new RecruitAvatarModel().parseJson(rawData);
    }

    protected RecruitAvatarModel buildErrorModel(int errNo, String errMsg) {
        RecruitAvatarModel model = new RecruitAvatarModel();
        // No state flag is set on failure, only code and message.
        model.setCode(errNo);
        model.setMessage(errMsg);
        return model;
    }

    @Override
    protected RecruitAvatarModel errorMessage(int errNo, String rawData) {
        // The narrowed return type is allowed by the generic parameter.
        return parseResponse(errNo, rawData);
    }

    @Override
    protected RecruitAvatarModel parseFailure(int errNo, String errMsg) {
        return buildErrorModel(errNo, errMsg);
    }
}
