/*
 * Turns an error reply into a result object with a flag, a code, a message and an error text. It
 * can also fall back to a localized string when the server sent no message.
 */
package com.main.disk.music.model;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.oblefen.androidclient.DiskApplication;

import org.json.JSONObject;

public class MusicErrorResult {

    private boolean state;
    private int errorCode;
    private String message;
    private String detail;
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

    public String getMessage() {
        return message;
    }

    /**
     * Uses the application's string resource when message is null or empty. For example, a reply
     * without a message key parses to "" and so returns the default text.
     */
    public String getMessageOrDefault(@StringRes int defaultResId) {
        return TextUtils.isEmpty(message) ? DiskApplication.getInstance().getString(defaultResId) : message;
    }

    public String getError() {
        return error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Reads state, error_code, message and error but not detail, which stays null unless set
     * later. Invalid JSON prints the exception and leaves every field at its default.
     */
    public static MusicErrorResult parse(String json) {
        MusicErrorResult result = new MusicErrorResult();
        try {
            JSONObject jsonObject = new JSONObject(json);
            result.setState(jsonObject.optBoolean("state"));
            result.setErrorCode(jsonObject.optInt("error_code"));
            result.setMessage(jsonObject.optString("message"));
            result.setError(jsonObject.optString("error"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
