/*
 * Changes the password by proving the old one: POSTs the old and new passwords to the passport API
 * and returns a ConfirmResponse.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.HashUtils;
import com.main.partner.user.model.ConfirmResponse;
import com.main.partner.user.util.PassportUrls;

public class PasswordUpdateByOldRequest extends BaseAuthRequest<ConfirmResponse> {
    public PasswordUpdateByOldRequest(Context context, String originPassword, String nowPassword) {
        super(context);
        // Host prefixing is switched off here; in this package only the two password requests and
        // the two WeChat requests call this.
        setUseHostPrefix(false);
        // Only the old password is SHA-1 hashed with HashUtils before sending; the new password
        // goes into the store exactly as passed.
        store.put("old_password", HashUtils.sha1(originPassword));
        store.put("new_password", nowPassword);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected ConfirmResponse errorMessage(int statusCode, String response) {
        return new ConfirmResponse().parseJson(response, statusCode);
    }

    protected ConfirmResponse parseFailure(int statusCode, String errorMessage) {
        ConfirmResponse response = new ConfirmResponse();
        response.setState(false);
        response.setCode(statusCode);
        response.setMessage(errorMessage);
        response.setNetworkStatusCode(statusCode);
        return response;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/password/update_by_old");
    }
}
