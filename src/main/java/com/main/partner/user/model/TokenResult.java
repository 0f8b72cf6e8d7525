/*
 * Builds a Token from token and remaining_time; missing keys give an empty string and 0.
 */
package com.main.partner.user.model;

import org.json.JSONObject;

public class TokenResult extends BaseResponse {

    private Token token;

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    @Override
    protected void parseData(JSONObject json)  {
        // parseJson never passes null here, so this check matters only for direct callers.
        if(json != null){
            Token token = new Token();
            token.setToken(json.optString("token"));
            token.setRemainingTime(json.optLong("remaining_time"));
            setToken(token);
        }

    }
}
