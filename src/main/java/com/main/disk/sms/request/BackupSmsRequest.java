/*
 * GET request to the backup endpoint named by a string resource, yielding an SmsTimeModel.
 * Response bodies are parsed from JSON, and failures become a model carrying the code and message
 * with state false.
 */
package com.main.disk.sms.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.sms.model.SmsTimeModel;
import com.oblefen.androidclient.R;

/**
 * 备份短信api请求
 *
 */
public class BackupSmsRequest extends BaseSmsRequest<SmsTimeModel> {
    public BackupSmsRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected SmsTimeModel parseSuccess(int code, String message) {
        // The cast requires parseJson to hand back the SmsTimeModel it was called on.
        return (SmsTimeModel) new SmsTimeModel().parseJson(message);
    }

    @Override
    protected SmsTimeModel buildFailure(int code, String message) {
        SmsTimeModel smsTimeModel = new SmsTimeModel();
        smsTimeModel.setCode(code);
        smsTimeModel.setMessage(message);
        smsTimeModel.setState(false);
        return smsTimeModel;
    }

    @Override
    protected int getUrlResId() {
        return R.string.sms_url_backup_default;
    }
}
