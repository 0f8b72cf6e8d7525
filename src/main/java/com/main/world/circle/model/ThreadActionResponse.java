/*
 * Status reply parsed from text into state, code, message and the "tid" string. Only state and
 * message can be read back; code and tid have setters only. It implements RxResult, and isRxError
 * always returns false.
 */
package com.main.world.circle.model;

import org.json.JSONObject;

import com.main.common.component.base.RxResult;

public class ThreadActionResponse implements RxResult {
    private boolean state;
    private int code;
    private String message;
    private String tid;

    public ThreadActionResponse() {
    }

    public ThreadActionResponse(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            // Here state is true only when it is the number 1. A JSON boolean true gives optInt 0
            // and therefore false, unlike BaseResponse, which accepts both forms.
            setState(json.optInt("state") == 1);
            setMessage(json.optString("message"));
            setCode(json.optInt("code"));
            setTid(json.optString("tid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    @Override
    public boolean isRxError() {
        return false;
    }
}
