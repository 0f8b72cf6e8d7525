/*
 * Base for settings requests whose replies decode into a UserInfo; subclasses supply the URL and
 * may switch the HTTP method, which is GET here. The error hook and the normal parse both go
 * through parseResponse, while the failure hook goes through failResponse.
 */
package com.main.partner.settings.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.partner.user.user.model.UserInfo;

public abstract class AbstractSettingsRequest extends RxRequestPresenter {

    public AbstractSettingsRequest(Context context) {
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

    protected UserInfo parseResponse(int state, String result) {
        UserInfo userInfo = new UserInfo();
        userInfo = (UserInfo) userInfo.parseJson(result, state);
        return userInfo;
    }

    protected UserInfo failResponse(int state, String result) {
        UserInfo userInfo = new UserInfo();
        // Unlike parseResponse, a null body becomes an empty string before parsing, so parseJson
        // never receives null on this path. The cast throws ClassCastException if parseJson
        // returns something other than a UserInfo.
        userInfo = (UserInfo) userInfo.parseJson(result == null ? "" : result, state);
        return userInfo;
    }
}
