/*
 * Fetches the identity flags for one user with a GET under a uid path, passing need_all through,
 * and returns JobUserIdentifyModel from Gson or buildErrorModel.
 */
package com.main.world.job.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.JobUserIdentifyModel;

/**
 * @desc 获取用户类型标志 请求
 */
public class JobUserIdentifyRequest extends JobBaseRequest {

    /**
     * Only used to build the path; e.g. uid 7 gives /7/admin_set/user_identify.
     */
    private int uid;

    public JobUserIdentifyRequest(Context context, int uid, int need_all) {
        super(context);
        this.uid = uid;
        // need_all is passed as given; no check is made on its value.
        store.putInt("need_all", need_all);
    }

    @Override
    public String apiPath() {
        return "/" + uid + "/admin_set/user_identify";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected JobUserIdentifyModel parseResponse(int errNo, String rawData) {
        return new Gson().fromJson(rawData, JobUserIdentifyModel.class);
    }

    protected JobUserIdentifyModel buildErrorModel(int errNo, String errMsg){
        JobUserIdentifyModel model = new JobUserIdentifyModel();
        // Failures set state 0 with the code and message.
        model.setState(0);
        model.setCode(errNo);
        model.setMessage(errMsg);
        return model;
    }

    @Override
    protected Object errorMessage(int errNo, String rawData){
        return parseResponse(errNo, rawData);
    }

    @Override
    protected Object parseFailure(int errNo, String errMsg) {
        return buildErrorModel(errNo, errMsg);
    }
}
