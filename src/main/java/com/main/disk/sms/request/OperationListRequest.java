/*
 * GET request to the operation list endpoint, yielding an SmsStatsModel. Response bodies are
 * parsed from JSON, and failures become a model carrying the code and message with state false.
 */
package com.main.disk.sms.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.sms.model.SmsStatsModel;
import com.oblefen.androidclient.R;

/**
 * 查询备份操作列表
 *
 */
public class OperationListRequest extends BaseSmsRequest<SmsStatsModel> {
    public OperationListRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected SmsStatsModel parseSuccess(int code, String message) {
        // The cast requires parseJson to hand back the SmsStatsModel it was called on.
        return (SmsStatsModel) new SmsStatsModel().parseJson(message);
    }

    @Override
    protected SmsStatsModel buildFailure(int code, String message) {
        SmsStatsModel smsStatsModel = new SmsStatsModel();
        smsStatsModel.setCode(code);
        smsStatsModel.setMessage(message);
        smsStatsModel.setState(false);
        return smsStatsModel;
    }

    @Override
    protected int getUrlResId() {
        return R.string.sms_url_operation_list;
    }
}
