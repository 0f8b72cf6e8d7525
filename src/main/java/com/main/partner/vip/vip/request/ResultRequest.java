/*
 * GETs a url the caller gives and turns the JSON reply into a ResultModel; on failure the raw text
 * becomes the model's message.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.partner.vip.vip.mvp.model.ResultModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultRequest extends RxRequestPresenter {
    private String url;

    public ResultRequest(Context context, String url) {
        super(context);
        this.url = url;
        useEncryption = false;
    }

    @Override
    public String getBaseUrl() {
        return url;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }


    /**
     * 解析信息
     */
    protected ResultModel parseResult(int code, String value) {
        try {
            // Malformed JSON throws JSONException here, which is logged and answered with an empty
            // ResultModel.
            JSONObject json = new JSONObject(value);
            ResultModel result = new ResultModel(json);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This line is reached only after a JSONException, so a JSON parse error gives an empty
        // model rather than an exception.
        return new ResultModel();
    }

    /**
     * 失败构建
     */
    protected ResultModel buildResultError(int code, String value) {
        // Only the text is kept; the code is not stored.
        ResultModel model = new ResultModel();
        model.setMessage(value);
        return model;
    }

    @Override
    protected Object errorMessage(int code, String response) {
        return this.parseResult(code, response);
    }


    @Override
    protected Object parseFailure(int code, String response) {
        return this.buildResultError(code, response);
    }

}
