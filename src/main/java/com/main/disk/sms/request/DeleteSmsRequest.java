/*
 * POST request to the delete endpoint, yielding an SmsResultModel. Response bodies are parsed from
 * JSON, and failures become a model carrying the code and message with state false.
 */
package com.main.disk.sms.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.sms.model.SmsResultModel;
import com.oblefen.androidclient.R;

/**
 * 删除备份短信api请求
 *
 */
public class DeleteSmsRequest extends BaseSmsRequest<SmsResultModel> {
    public DeleteSmsRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        // Post, unlike the Get used by the other four SMS requests here.
        return HttpMethod.Post;
    }

    @Override
    protected SmsResultModel parseSuccess(int code, String message) {
        // The cast requires parseJson to hand back the SmsResultModel it was called on.
        return (SmsResultModel) new SmsResultModel().parseJson(message);
    }

    @Override
    protected SmsResultModel buildFailure(int code, String message) {
        SmsResultModel smsResultModel = new SmsResultModel();
        smsResultModel.setCode(code);
        smsResultModel.setMessage(message);
        smsResultModel.setState(false);
        return smsResultModel;
    }

    @Override
    protected int getUrlResId() {
        return R.string.sms_url_operation_delete;
    }
}
