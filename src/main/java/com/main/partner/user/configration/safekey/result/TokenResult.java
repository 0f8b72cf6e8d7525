/*
 * Parses a reply that carries a token. It re-reads only errno from the top level, so message keeps
 * whatever the base parse left.
 */
package com.main.partner.user.configration.safekey.result;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenResult extends  BaseResponse {

    private String token;

    @Override
    public BaseResponse parseJson(String json) {
       return parseResult(json);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    protected void parseData(JSONObject json) {
        // optString returns an empty string when token is absent, so getToken then gives an empty
        // string.
        this.token = json.optString("token");
    }

    public TokenResult parseResult(String json){
        super.parseJson(json);
        try {
            // 解析结果数据
            JSONObject json2 = new JSONObject(json);
            // A JSONException is ignored here, which leaves errorCode as the base parse set it.
            this.errorCode = json2.optInt("errno");

        } catch (JSONException e) {
        }
        return this;
    }

}
