/*
 * Lists two-step trusted devices one page at a time, GETting a fixed page size from a caller-given
 * offset, and returns a LoginDeviceList.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.LoginDeviceList;
import com.main.partner.user.util.PassportUrls;

public class DeviceListRequest extends BaseAuthRequest<LoginDeviceList> {
    public DeviceListRequest(Context context, int offset) {
        super(context);
        // The current device's id is sent with the list request, taken from
        // PassportUrls.getDeviceId for this context.
        store.put("device_id", PassportUrls.getDeviceId(context));
        // Page size is fixed at 20; offset is passed through unchanged, so paging depends entirely
        // on what the caller supplies.
        store.put("limit", 20);
        store.put("offset", offset);
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildUrl("/two_step_trust/device_list");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected LoginDeviceList errorMessage(int statusCode, String response) {
        return new LoginDeviceList().parseJson(response, statusCode);
    }

    protected LoginDeviceList parseFailure(int statusCode, String errorMessage) {
        LoginDeviceList result = new LoginDeviceList();
        result.setMessage(errorMessage);
        result.setState(false);
        result.setErrorCode(statusCode);
        return result;
    }
}
