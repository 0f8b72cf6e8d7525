/*
 * Result of the account verification request. It maps success and message onto the inherited state
 * and error fields and keeps the raw body.
 */
package com.oblefen.androidclient.UI.model;

import com.main.common.component.base.BaseResponse;

import org.json.JSONObject;

public class VerifyAccountResult extends BaseResponse {

    public void parseJson(JSONObject json) {
        parseBase (json);
    }

    String data;

    public String getData() {
        return data;
    }

    /**
     * Used for failures, where the message is the error text.
     */
    public VerifyAccountResult(boolean success, String message) {
        this.state = success;
        this.error = message;
    }

    public VerifyAccountResult() {

    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return state;
    }

    public void setSuccess(boolean success) {
        this.state = success;
    }

    public String getMessage() {
        return error;
    }

    public void setMessage(String message) {
        this.error = message;
    }
}
