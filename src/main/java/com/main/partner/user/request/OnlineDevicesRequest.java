package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.device.model.DeviceListModel;
import com.main.partner.user.util.PassportUrls;

/**
 * Fetches the devices the account is signed in on (the list LoginDeviceRequest reads), as a
 * DeviceListModel.
 */
public class OnlineDevicesRequest extends BaseAuthRequest<DeviceListModel> {

    public OnlineDevicesRequest(Context context) {
        super(context);
    }

    @Override
    protected DeviceListModel errorMessage(int code, String sourceJson) {
        DeviceListModel model = new DeviceListModel();
        model.parseJson(sourceJson, code);
        return model;
    }

    @Override
    protected DeviceListModel parseFailure(int code, String message) {
        DeviceListModel model = new DeviceListModel();
        model.setState(false);
        model.setErrorCode(code);
        model.setMessage(message);
        return model;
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
