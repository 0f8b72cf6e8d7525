/*
 * Issues a GET to the proapi base and decodes the reply with SignResult.parseSign. The success,
 * error and failure paths all parse the raw body identically and ignore the status code, so a
 * failure's SignResult is whatever parseSign makes of that body.
 */
package com.main.partner.settings.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.ApiUrls;
import com.main.partner.user.user.model.SignResult;

public class ProApiRequest extends RxRequestPresenter {

    public ProApiRequest(Context context) {
        super(context);
    }

    @Override
    protected Object errorMessage(int state, String result) {
        return parseResponse(state, result);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected Object parseFailure(int state, String result) {
        return failResponse(state, result);
    }

    protected SignResult parseResponse(int state, String result) {
        SignResult signResult = SignResult.parseSign(result);
        return signResult;
    }

    protected SignResult failResponse(int state, String result) {
        SignResult failResult = SignResult.parseSign(result);

        return failResult;
    }

    @Override
    public String getBaseUrl() {
        // joinStrings receives one fixed base string, and no resource path is appended here.
        return ApiUrls.getInstance().joinStrings(new String[]{
                "https://api.clouddisk.example/proapi/"
        });
    }
}
