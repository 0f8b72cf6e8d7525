/*
 * Fetches the latest notice through BaseLegendApi with no parameters beyond the context.
 * errorMessage parses the body into a ContactMessageResult from JSON; parseFailure builds one with
 * state false, the status code and the message. The URL is built from one string resource through
 * buildUrl.
 */
package com.main.push.request;

import android.content.Context;

import com.main.push.model.ContactMessageResult;
import com.main.world.legend.request.BaseLegendApi;
import com.oblefen.androidclient.R;

/**
 * 获取最后一条消息
 */
public class LastNoticeRequest extends BaseLegendApi<ContactMessageResult> {

    public LastNoticeRequest(Context context) {
        super(context);
    }

    @Override
    protected ContactMessageResult errorMessage(int statusCode, String response) {
        return (ContactMessageResult) new ContactMessageResult().parseJson(response);
    }

    @Override
    protected ContactMessageResult parseFailure(int statusCode, String msg) {
        ContactMessageResult result = new ContactMessageResult();
        result.setMessage(msg);
        result.setErrorCode(statusCode);
        result.setState(false);
        return result;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(new int[]{R.string.get_last_notice});
    }
}
