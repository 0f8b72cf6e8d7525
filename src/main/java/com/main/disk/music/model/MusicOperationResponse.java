/*
 * Reads the success flag, error code and message that a music operation returns. Invalid JSON is
 * caught and leaves the defaults: state false, errorCode 0 and error null.
 */
package com.main.disk.music.model;

import org.json.JSONObject;

public class MusicOperationResponse {

    private boolean state;
    private int errorCode;
    private String error;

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

    public static MusicOperationResponse fromJson(String string) {
        MusicOperationResponse response = new MusicOperationResponse();
        try {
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
