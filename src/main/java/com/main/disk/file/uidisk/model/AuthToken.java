/*
 * Holds a token result parsed from JSON: the token string, its expires_in value and a message,
 * alongside the inherited state flag.
 */
package com.main.disk.file.uidisk.model;

import org.json.JSONObject;

public class AuthToken extends FileListResult {
    private int expiresIn;
    private String token;
    private String message;


    /**
     * Missing keys never throw here: optBoolean gives false, optString an empty string and optInt
     * 0, so a bare object yields a token with state false.
     */
    public static AuthToken parse(JSONObject object) {
        AuthToken token = new AuthToken();
        token.setState(object.optBoolean("state"));
        token.setMessage(object.optString("message"));
        token.setToken(object.optString("token"));
        token.setExpiresIn(object.optInt("expires_in"));
        return token;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }
}
