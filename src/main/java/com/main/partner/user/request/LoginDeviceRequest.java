package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.device.model.LoginDeviceList;
import com.main.partner.user.util.PassportUrls;

/**
 * Fetches the devices the account is signed in on, with its last login.
 */
public class LoginDeviceRequest extends BaseAuthRequest<LoginDeviceList> {

    public LoginDeviceRequest(Context context) {
        super(context);
    }

    @Override
    protected LoginDeviceList errorMessage(int code, String sourceJson) {
        LoginDeviceList deviceList = new LoginDeviceList();
        deviceList.parseJson(sourceJson, code);
        return deviceList;
    }

    @Override
    protected LoginDeviceList parseFailure(int code, String message) {
        LoginDeviceList deviceList = new LoginDeviceList();
        deviceList.setState(false);
        deviceList.setErrorCode(code);
        deviceList.setMessage(message);
        return deviceList;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/login_log/login_devices");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }
}
