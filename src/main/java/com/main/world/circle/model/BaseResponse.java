/*
 * Holds the common status of a JSON reply: a boolean state, an integer code and a message. These
 * are set through the constructors or setters, or parsed from raw text by the string constructor,
 * which also keeps that text for getRawJson. It implements RxResult, and isRxError always returns
 * false. DataCountResponse and JobOptionsResponse fill the protected fields directly from their
 * own parsers.
 */
package com.main.world.circle.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.main.common.component.base.RxResult;

public class BaseResponse implements RxResult, Serializable {

    protected boolean state;

    protected int code;

    protected String message;

    private String rjson;

    public BaseResponse() {
    }

    public BaseResponse(boolean state, int code, String message) {
        this.state = state;
        this.code = code;
        this.message = message;
    }

    /**
     * A parse failure is printed and swallowed. Fields not yet assigned keep their defaults, and
     * the raw text is stored only after every field has been read.
     */
    public BaseResponse(String rjson) {
        try {
            JSONObject json = new JSONObject(rjson);
            state = json.optBoolean("state");
            // Accepts state either as a JSON boolean or as the number 1. For {"state":1},
            // optBoolean gives false, then optInt gives 1, so state becomes true. For {"state":0}
            // or a missing key, state stays false.
            if (!state)
                state = json.optInt("state") == 1;
            code = json.optInt("code");
            message = json.optString("message");
            this.rjson = rjson;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getState() {
        return state;
    }

    public boolean isState() {
        return state;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRawJson() {
        return rjson;
    }

    @Override
    public boolean isRxError() {
        return false;
    }
}
