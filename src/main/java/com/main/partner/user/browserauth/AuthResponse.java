package com.main.partner.user.browserauth;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

/**
 * The server's answer to a signed login sent for a browser: the request id the browser waits for.
 */
public class AuthResponse extends BaseResponse {
    private String requestId;
    private String deviceId;

    public AuthResponse() {
    }

    public AuthResponse(boolean isState, int errorCode, String message) {
        super(isState, errorCode, message);
    }

    public String getRequestId() {
        return requestId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    protected void parseData(JSONObject data) {
        requestId = data.optString("request_id");
    }
}
