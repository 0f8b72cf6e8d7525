/*
 * Posts a comment on an interview evaluation for the user whose uid is placed in the path, and
 * converts the response or a failure into InterviewEvaluationCommitModel.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.job.bean.InterviewEvaluationCommitModel;

public class InterviewEvaluationCommitRequest extends JobBaseRequest {


    /**
     * Kept only to build the path; it is not added to the parameter store.
     */
    private final int uid;

    public InterviewEvaluationCommitRequest(Context context, int uid, String job_id, String evaluation_id, String content) {
        super(context);
        this.uid = uid;

        // job_id and evaluation_id arrive as strings and are parsed to int here, so a null or
        // non-numeric value such as "12a" throws NumberFormatException from the constructor.
        store.putInt("job_id", Integer.parseInt(job_id));
        store.putInt("evaluation_id", Integer.parseInt(evaluation_id));
        store.putString("content", content);
    }

    @Override
    public String apiPath() {
        return "/" + uid + "/position_evaluations_comments/add";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected InterviewEvaluationCommitModel parseResponse(int errNo, String rawData) {

        return (InterviewEvaluationCommitModel) new InterviewEvaluationCommitModel().parseJson(rawData);
    }

    protected InterviewEvaluationCommitModel buildErrorModel(int errNo, String errMsg) {
        InterviewEvaluationCommitModel model = new InterviewEvaluationCommitModel();
        // Only code and message are set; the state field keeps the model's default.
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
