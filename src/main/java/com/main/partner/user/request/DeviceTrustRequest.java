/*
 * Marks the current device as trusted. The constructor puts the device id, OS version and device
 * model into the parameters, and the request POSTs them to the /two_step_trust/device_trust path.
 * A server reply is parsed into an OperationResponse with the current state. A failure builds one
 * with state false, the status code as its error code, and the error text as its message.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.DeviceUtils;
import com.main.partner.user.model.OperationResponse;
import com.main.partner.user.util.PassportUrls;

/**
 * 保存设备信任状态
 */
public class DeviceTrustRequest extends BaseAuthRequest<OperationResponse> {

    public DeviceTrustRequest(Context context) {
        super(context);

        store.put("device_id", PassportUrls.getDeviceId(context));
        store.put("os_ver", DeviceUtils.getSystemVersion());
        store.put("device_name", DeviceUtils.getDeviceModel());
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildUrl("/two_step_trust/device_trust");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected OperationResponse errorMessage(int currentState, String message) {
        OperationResponse operationResponse = new OperationResponse();
        return (OperationResponse) operationResponse.parseJson(message, currentState);
    }

    @Override
    protected OperationResponse parseFailure(int statusCode, String errorMessage) {
        OperationResponse operationResponse = new OperationResponse();
        // Here the status code is stored only as the error code; no network status code is set,
        // unlike the other auth requests in this package.
        operationResponse.setErrorCode(statusCode);
        operationResponse.setState(false);
        operationResponse.setMessage(errorMessage);
        return operationResponse;
    }
}
