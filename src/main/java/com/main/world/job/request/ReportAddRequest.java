/*
 * Posts a report with its type, text, contact and image, attaching the reported item's id under a
 * key chosen by state, and wraps the reply in ApiResult.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.model.ApiResult;

import org.json.JSONException;

/**
 * @desc 上报请求
 */
public class ReportAddRequest extends JobBaseRequest {

    /**
     * @param id 不同的类型传递不同的id
     * @param state 岗位:9 简历:10 说说:11
     */
    public ReportAddRequest(Context context, String id, int type, String content, String contact, String image, int state) {
        super(context);
        // type and state are independent arguments; only state decides the id key.
        store.putInt("type", type);
        store.putString("content", content);
        store.putString("contact", contact);
        store.putString("image", image);
        // state picks the id key: 9 gives job_id, 10 resume_id, 11 page_id; any other value sends
        // no id at all.
        switch (state){
            case 9:
                store.putString("job_id", id);
                break;
            case 10:
                store.putString("resume_id", id);
                break;
            case 11:
                store.putString("page_id", id);
                break;
        }
    }

    @Override
    public String apiPath() {
        return "/report/add";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    /**
     * Builds ApiResult from the raw body; if the body is not valid JSON the exception is printed
     * and null is returned, so callers of errorMessage can receive null.
     */
    protected ApiResult parseResponse(int errNo, String rawData) {
        try {
            return new ApiResult(rawData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected ApiResult buildErrorModel(int errNo, String errMsg) {
        ApiResult result = new ApiResult();
        // Failures set state false, the code and the message.
        result.setState(false);
        result.setErrorCode(errNo);
        result.setMessage(errMsg);
        return result;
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
