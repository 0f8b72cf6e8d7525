/*
 * Request to a fixed endpoint whose results are ContactResult objects. Both parse hooks parse the
 * response text as JSON the same way. The numeric code is ignored on either path.
 */
package com.main.partner.job.request;

import android.content.Context;

import com.main.world.circle.model.ContactResult;
import com.melverel.net.model.RequestParams;

public final class ResumeModelRequest extends ResumeBaseRequest {

    @Override
    public Object parseFailure(int type, String response) {
        // Unlike other requests here, failure text is parsed as JSON rather than stored as a
        // message.
        return createModel(type, response);
    }

    @Override
    public Object parseSuccess(int errno, String text) {
        // Delegates to errorMessage, which parses the text and ignores errno.
        return errorMessage(errno, text);
    }

    public ResumeModelRequest(Context mContext, RequestParams param) {
        super(param, mContext);
    }


    @Override
    public String getBaseUrl() {
        return "https://q.service.example/mapp/";
    }



    /**
     * 解析返回的数据
     */
    protected    ContactResult errorMessage(int errno, String error) {
        ContactResult model = new ContactResult();
        // parseJson's return value is cast back to ContactResult.
        return (ContactResult) model.parseJson(error);
    }


    /**
     * 错误时同样解析返回的数据
     */
    protected ContactResult createModel(int errno, String error) {
        ContactResult model = new ContactResult();
        // Same parsing as errorMessage, so a failure body must also be parseable JSON.
        return (ContactResult) model.parseJson(error);
    }


}
