/*
 * GET request to the list endpoint, yielding an SmsGroupedSearchModel. After the JSON is parsed,
 * its messages are grouped by address into conversations. Failures become a model carrying the
 * code and message with state false and no messages set.
 */
package com.main.disk.sms.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.sms.model.SmsGroupedSearchModel;
import com.main.disk.sms.query.SmsHelper;
import com.oblefen.androidclient.R;

/**
 * 查询回话列表
 *
 */
public class SmsListRequest extends BaseSmsRequest<SmsGroupedSearchModel> {
    public SmsListRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected SmsGroupedSearchModel parseSuccess(int code, String message) {
        SmsGroupedSearchModel smsGroupedSearchModel = (SmsGroupedSearchModel) new SmsGroupedSearchModel().parseJson(message);
        // CloudSmsListActivity appends getConversations, so this grouping is what fills its list;
        // the flat messages stay in the model.
        smsGroupedSearchModel.setConversations(SmsHelper.groupByAddress(smsGroupedSearchModel.getMessages()));
        return smsGroupedSearchModel;
    }

    @Override
    protected SmsGroupedSearchModel buildFailure(int code, String message) {
        SmsGroupedSearchModel smsGroupedSearchModel = new SmsGroupedSearchModel();
        smsGroupedSearchModel.setCode(code);
        smsGroupedSearchModel.setMessage(message);
        // With state false the activity stops at isState and never reads the messages, which are
        // not set on this model.
        smsGroupedSearchModel.setState(false);
        return smsGroupedSearchModel;
    }

    @Override
    protected int getUrlResId() {
        return R.string.sms_url_list;
    }
}
