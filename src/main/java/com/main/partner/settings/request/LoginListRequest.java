/*
 * Fetches the list of logged-in devices from the passport service with a GET and returns a
 * LoginDeviceList. Successful and error replies are parsed as JSON by LoginDeviceParser. A
 * transport failure skips parsing and wraps the raw body and status code in a list marked as
 * failed.
 */
package com.main.partner.settings.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.ApiUrls;
import com.main.partner.user.configration.settings.LoginDeviceList;
import com.main.partner.user.configration.settings.LoginDeviceParser;
import com.oblefen.androidclient.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginListRequest extends RxRequestPresenter {

    public LoginListRequest(Context context) {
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

    protected LoginDeviceList parseResponse(int state, String result) {
        LoginDeviceList loginList = new LoginDeviceList();
        // If the body isn't valid JSON or the parser throws JSONException, the assignment never
        // happens. The empty list built above is then returned, marked false, with the exception
        // text as its message.
        try {
            loginList = new LoginDeviceParser().parseResult(new JSONObject(result));
        } catch (JSONException e) {
            e.printStackTrace();
            loginList.setState(false);
            loginList.setMessage(e.getMessage());
        }
        return loginList;
    }

    protected LoginDeviceList failResponse(int state, String result) {
        LoginDeviceList loginList = new LoginDeviceList();
        loginList.setMessage(result);
        loginList.setCode(state);
        loginList.setState(false);
        return loginList;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().passportUrl(new int[]{R.string.api_login_list});
    }
}
