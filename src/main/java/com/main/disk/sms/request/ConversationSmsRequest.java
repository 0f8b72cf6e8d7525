/*
 * GET request to the conversation endpoint, yielding an SmsPageModel. Response bodies are parsed
 * from JSON, and failures become a model carrying the code and message with state false.
 */
package com.main.disk.sms.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.sms.model.SmsPageModel;
import com.oblefen.androidclient.R;

/**
 * 查询会话详情
 * 
 */
public class ConversationSmsRequest extends BaseSmsRequest<SmsPageModel> {
    public ConversationSmsRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected SmsPageModel parseSuccess(int code, String message) {
        // The cast requires parseJson to hand back the SmsPageModel it was called on.
        return (SmsPageModel) new SmsPageModel().parseJson(message);
    }

    @Override
    protected SmsPageModel buildFailure(int code, String message) {
        SmsPageModel smsPageModel = new SmsPageModel();
        smsPageModel.setCode(code);
        smsPageModel.setMessage(message);
        // State false marks the model as a failure for callers that check isState.
        smsPageModel.setState(false);
        return smsPageModel;
    }

    @Override
    protected int getUrlResId() {
        return R.string.sms_url_conversation;
    }
}
