/*
 * Result holding a token that parseData never fills; callers set it with setToken, as
 * MessageSyncTask does with its address.
 */
package com.main.common.component.tcp.response;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

public class TcpSessionResult extends BaseResponse {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    protected void parseData(JSONObject object) {

    }
}
