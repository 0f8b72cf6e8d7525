/*
 * Reads the common result fields of a failed music request: success flag, error code and message.
 * fromJson fills only those three; extra and detail stay null unless their setters are called.
 */
package com.main.disk.music.model;

import org.json.JSONObject;

public class MusicErrorResponse {

    private boolean state;
    private int errorCode;
    private String error;
    private String extra;
    private String detail;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getErrorCode() {
        return errorCode;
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

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    public String getExtra() {
        return extra;
    }

    public static MusicErrorResponse fromJson(String string) {
        MusicErrorResponse response = new MusicErrorResponse();
        try {
            // Invalid JSON is caught below, leaving state false, errorCode 0 and error null in the
            // returned object.
            JSONObject object = new JSONObject(string);
            response.setState(object.optBoolean("state"));
            response.setErrorCode(object.optInt("error_code"));
            response.setError(object.optString("error"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }
}
