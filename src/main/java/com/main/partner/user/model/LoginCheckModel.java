package com.main.partner.user.model;

import org.json.JSONObject;

/**
 * The answer of the session (SSO) check that the main screen runs: whether this device was signed
 * out elsewhere, the server's message, and after how many seconds to check again (0: no recheck).
 */
public class LoginCheckModel extends BaseResponse {
    /** The server's code for a session that was ended on another device. */
    public static final int CODE_OFFLINE = 40101032;

    private boolean offline;
    private int ssoCode;

    public static LoginCheckModel from(ExpireResult result) {
        LoginCheckModel model = new LoginCheckModel();
        model.setState(result.isState());
        model.setCode(result.getCode());
        model.setErrorCode(result.getErrorCode());
        model.setMessage(result.getMessage());
        model.setNetworkStatusCode(result.getNetworkStatusCode());
        model.offline = !result.isState()
                && (result.getCode() == CODE_OFFLINE || result.getErrorCode() == CODE_OFFLINE);
        model.ssoCode = result.getExpire();
        return model;
    }

    @Override
    protected void parseData(JSONObject json) {
        ssoCode = json.optInt("expire");
    }

    public boolean isOffline() {
        return offline;
    }

    public int getSsoCode() {
        return ssoCode;
    }
}
