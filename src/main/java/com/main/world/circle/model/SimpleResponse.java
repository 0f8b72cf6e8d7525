/*
 * Standalone status reply holding a state, a message, an integer data value and a code, all filled
 * by parse. It implements RxResult, and isRxError always returns false.
 */
package com.main.world.circle.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.main.common.component.base.RxResult;

public class SimpleResponse implements RxResult, Serializable {

    private boolean state;

    private String message;

    private int data;

    private int code;

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Stricter than the other parsers here: getBoolean and getString throw JSONException when
     * state or message is missing or unreadable. If message fails, state has already been set.
     * Missing data or code gives 0.
     */
    public void parse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);

        this.setState(json.getBoolean("state"));
        this.setMessage(json.getString("message"));
        this.setData(json.optInt("data"));
        this.setCode(json.optInt("code"));
    }

    @Override
    public boolean isRxError() {
        return false;
    }
}
