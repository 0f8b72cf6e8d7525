/*
 * Requests contact messages with caller-supplied request parameters and turns the outcome into a
 * ContactMessageResult. errorMessage parses the response body from JSON, while parseFailure builds
 * a result itself with state false, the status code and the message. The endpoint comes from one
 * string resource through getPlainString.
 */
package com.main.push.request;

import android.content.Context;

import com.main.push.model.ContactMessageResult;
import com.main.world.message.request.StringResolver;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 获取联系人消息
 */
public class ContactsNoticeRequest extends StringResolver<ContactMessageResult> {

    /**
     * Unlike the sibling requests here, parameters are built by the caller and passed in whole
     * rather than put into store.
     */
    public ContactsNoticeRequest(RequestParams requestParams, Context context) {
        super(requestParams, context);
    }

    @Override
    protected ContactMessageResult errorMessage(int statusCode, String response) {
        return (ContactMessageResult) new ContactMessageResult().parseJson(response);
    }

    @Override
    protected ContactMessageResult parseFailure(int statusCode, String msg) {
        ContactMessageResult contactMessage = new ContactMessageResult();
        // The message and status code are copied onto the result, so callers read one type for
        // both outcomes.
        contactMessage.setMessage(msg);
        contactMessage.setErrorCode(statusCode);
        contactMessage.setState(false);
        return contactMessage;
    }

    @Override
    public String getBaseUrl() {

        return getPlainString(new int[]{R.string.api_contacts_notice});
    }

}
