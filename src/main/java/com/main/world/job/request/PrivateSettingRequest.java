/*
 * Posts a privacy change to /user_private_setting/set; one constructor sets a single flag chosen
 * by state, the other makes resumes public to companies by id, and responses or failures become
 * PrivateSettingModel.
 */
package com.main.world.job.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.PrivateSettingModel;

/**
 * @desc 私密设置请求
 */
public class PrivateSettingRequest extends JobBaseRequest {

    /**
     * @param type 设置的值
     * @param state 1 设置电话私密，2 设置对公司公开
     */
    public PrivateSettingRequest(Context context, int type, int state) {
        super(context);
        // Only states 1 and 2 add a parameter; any other state, e.g. 3, sends the POST with no
        // setting.
        switch (state) {
            case 1:
                // The key includes the brackets exactly as written.
                store.putInt("resume_private_module[phone]", type);
                break;
            case 2:
                store.putInt("resume_public_to_cp", type);
                break;
        }
    }

    /**
     * @param resume_ids 公开的简历ID
     */
    public PrivateSettingRequest(Context context, String resume_ids) {
        super(context);
        // resume_public_to_cp is fixed at 1 here and the ids string is passed as given, with no
        // format check.
        store.putInt("resume_public_to_cp", 1);
        store.putString("public_resume_ids", resume_ids);
    }

    @Override
    public String apiPath() {
        return "/user_private_setting/set";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected PrivateSettingModel parseResponse(int errNo, String rawData) {
        return new Gson().fromJson(rawData, PrivateSettingModel.class);
    }

    protected PrivateSettingModel buildErrorModel(int errNo, String errMsg) {
        PrivateSettingModel model = new PrivateSettingModel();
        // Failures set the int state to 0.
        model.setState(0);
        model.setCode(errNo);
        model.setMessage(errMsg);
        return model;
    }

    @Override
    protected Object errorMessage(int errNo, String rawData) {
        return parseResponse(errNo, rawData);
    }

    @Override
    protected Object parseFailure(int errNo, String errMsg) {
        return buildErrorModel(errNo, errMsg);
    }
}
