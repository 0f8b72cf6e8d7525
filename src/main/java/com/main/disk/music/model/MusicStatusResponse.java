/*
 * Reads the success flag, error code and message of a music status request. fromJson never fills
 * detail, so getDetail returns null unless setDetail was called.
 */
package com.main.disk.music.model;

import org.json.JSONObject;

public class MusicStatusResponse{
    private boolean state;
    private int errorCode;
    private String error;
    private String detail;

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

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    public static MusicStatusResponse fromJson(String string) {
        MusicStatusResponse response = new MusicStatusResponse();

        try {
            // Invalid JSON is caught below, leaving state false and error null.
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
