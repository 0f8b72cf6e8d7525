/*
 * Result of the login-sign request: a base response plus the decoded sign, the autoSubmit flag
 * chosen by the requester, and the key used to route the event. parseJson fills state, code and
 * message from the JSON, then parseData decodes the sign. Any failure sets state to false, so the
 * activity shows the message instead of caching a sign.
 */
package com.main.partner.user.browserauth;

import android.text.TextUtils;
import android.util.Base64;

import com.main.common.component.base.MVP.BaseResponse;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse extends BaseResponse {
    private boolean autoSubmit = false;
    private byte[] sign;
    private String deviceId;

    public LoginResponse(boolean autoSubmit) {
        this.autoSubmit = autoSubmit;
    }

    public LoginResponse(boolean isState, int errorCode, String message) {
        super(isState, errorCode, message);
    }

    public byte[] getSign() {
        return sign;
    }

    public boolean getAutoSubmit() {
        return autoSubmit;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Malformed JSON gives state false, code 0 and the localized parse error message. The result
     * is this object, cast to whatever type the caller expects.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <M extends BaseResponse> M parseJson(String json) {
        try {
            JSONObject res = new JSONObject(json);
            state = res.optBoolean("state");
            errorCode = res.optInt("code");
            message = res.optString("message");
            parseData(res);
        } catch (JSONException e) {
            state = false;
            errorCode = 0;
            message = DiskApplication.getInstance().getString(R.string.parse_exception_message);
        }

        return (M) this;
    }

    @Override
    protected void parseData(JSONObject res) {
        try {
            String sign2 = res.optString("sign");
            if (!TextUtils.isEmpty(sign2)) {
                // sign stays null when the field is missing or empty. A Base64 decoding error
                // turns the response into a failure carrying the exception text.
                sign = Base64.decode(sign2, Base64.DEFAULT);
            }
        } catch (Exception ex) {
            setState(false);
            setMessage(ex.getMessage());
        }
    }
}
