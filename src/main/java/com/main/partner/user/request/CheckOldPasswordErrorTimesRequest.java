/*
 * Fetches a CheckOldPasswordModel with a parameterless GET to "/password/check_old_error_times". A
 * parsed reply keeps the state value passed to parseJson.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.CheckOldPasswordModel;
import com.main.partner.user.util.PassportUrls;

public class CheckOldPasswordErrorTimesRequest extends BaseAuthRequest {

    public CheckOldPasswordErrorTimesRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected CheckOldPasswordModel errorMessage(int state, String result) {
        CheckOldPasswordModel model = new CheckOldPasswordModel();
        model.parseJson(result, state);
        return model;
    }

    @Override
    protected CheckOldPasswordModel parseFailure(int errorCode, String errorMessage) {
        // Unlike most requests here, the failure model gets no state or code; only the message and
        // network status code are set.
        CheckOldPasswordModel model = new CheckOldPasswordModel();
        model.setMessage(errorMessage);
        model.setNetworkStatusCode(errorCode);
        return model;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/password/check_old_error_times");
    }
}
