/*
 * Sends the current password as a POST to "/password/check_old" and parses the reply into
 * CheckPwdModel. On failure it returns a CheckPwdModel holding only the network status code and
 * the message.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.HashUtils;
import com.main.partner.user.model.CheckPwdModel;
import com.main.partner.user.util.PassportUrls;

public class CheckOldPasswordRequest extends BaseAuthRequest {

    public CheckOldPasswordRequest(Context context, String ssoUid, String oldPassword) {
        super(context);
        // The password goes through HashUtils.sha1 before it is stored, so the raw text is never
        // put into the request parameters.
        store.putString("old_password", HashUtils.sha1(oldPassword));
    }

    @Override
    protected CheckPwdModel errorMessage(int state, String result) {
        return (CheckPwdModel) new CheckPwdModel().parseJson(result, state);
    }

    @Override
    protected CheckPwdModel parseFailure(int errorCode, String errorMessage) {
        CheckPwdModel result = new CheckPwdModel();
        result.setNetworkStatusCode(errorCode);
        result.setMessage(errorMessage);
        return result;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/password/check_old");
    }
}
