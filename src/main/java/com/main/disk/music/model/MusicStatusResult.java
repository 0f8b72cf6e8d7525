/*
 * Turns a status reply into a result object. parse fills only the flag, the code and the error
 * text, while data, enabled and items are set separately through their setters.
 */
package com.main.disk.music.model;

import java.util.List;

import org.json.JSONObject;

public class MusicStatusResult {

    private boolean state;
    private int errorCode;
    private String error;
    private List<String> items;

    private String data;
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * On invalid JSON the exception is printed and the result keeps its defaults: state false,
     * errorCode 0, error null, enabled false, data and items null. Missing keys become false, 0 or
     * an empty string.
     */
    public static MusicStatusResult parse(String json) {
        MusicStatusResult result = new MusicStatusResult();
        try {
            JSONObject jsonObject = new JSONObject(json);
            result.setState(jsonObject.optBoolean("state"));
            result.setErrorCode(jsonObject.optInt("error_code"));
            result.setError(jsonObject.optString("error"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
