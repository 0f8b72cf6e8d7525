/*
 * Saves one question and answer pair with a POST. It adds a new entry when no question id is given
 * and updates the existing entry otherwise.
 */
package com.main.world.job.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.model.ApiResult;

import org.json.JSONException;

/**
 * 问题添加或更新请求
 *
 */

public class SaveQuestionRequest extends JobBaseRequest<ApiResult> {

    /**
     * Set once in the constructor and read by apiPath, so the fields that are sent always match
     * the endpoint.
     */
    private boolean addMode;

    public SaveQuestionRequest(Context context, String question, String anwser, String questionId) {
        super(context);
        // TextUtils.isEmpty treats both null and "" as empty, so either one selects add mode.
        // Adding uses array-style keys for a single item at index 0, such as questions[0][ques],
        // while updating uses flat keys plus ques_id.
        if (TextUtils.isEmpty(questionId)) {
            addMode=true;
            store.put("questions[0][ques]", question);
            store.put("questions[0][answer]", anwser);
        } else {
            addMode=false;
            store.put("ques", question);
            store.put("answer", anwser);
            store.put("ques_id", questionId);

        }

    }


    @Override
    public String apiPath() {
        return addMode?"/5/questions/add":"/5/questions/update";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected ApiResult errorMessage(int httpCode, String data) {
        ApiResult apiResult=null;
        try {
            apiResult=new ApiResult(data);
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that cannot be parsed gives a default ApiResult instead of an exception.
            apiResult=new ApiResult();
        }
        return apiResult;
    }

    @Override
    protected ApiResult parseFailure(int code, String msg) {
        ApiResult apiResult=new ApiResult();
        apiResult.setState(false);
        apiResult.setErrorCode(code);
        apiResult.setMessage(msg);
        return apiResult;
    }
}
