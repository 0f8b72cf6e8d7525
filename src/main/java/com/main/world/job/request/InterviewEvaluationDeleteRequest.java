/*
 * Posts a delete for one interview evaluation, identified by id in the parameters, under a path
 * built from the user's uid, e.g. uid 42 gives /42/position_evaluations/del.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.InterviewEvaluationDeleteResultModel;

public class InterviewEvaluationDeleteRequest extends JobBaseRequest {


    /**
     * Used only in apiPath; sent as a path segment rather than a parameter.
     */
    private final int uid;

    public InterviewEvaluationDeleteRequest(Context context, int uid, int id) {
        super(context);
        this.uid = uid;

        store.putInt("id", id);
    }

    @Override
    public String apiPath() {
        return "/" + uid + "/position_evaluations/del";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected InterviewEvaluationDeleteResultModel parseResponse(int errNo, String rawData) {

        // errNo is not consulted; the result depends on the body alone.
        return (InterviewEvaluationDeleteResultModel) new InterviewEvaluationDeleteResultModel().parseJson(rawData);
    }

    protected InterviewEvaluationDeleteResultModel buildErrorModel(int errNo, String errMsg) {

        InterviewEvaluationDeleteResultModel model = new InterviewEvaluationDeleteResultModel();
        // No state flag is set on failure, only the code and message.
        model.setErrorCode(errNo);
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
