package com.main.world.message.model;

import com.main.common.component.base.RxResult;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common result of a server call: the "state" flag (kept in uploading), a message, a type and
 * the error details. Subclasses read and fill the fields directly.
 */
public class MessageBase implements Serializable, RxResult {

    protected boolean uploading;
    protected String message;
    protected int type;
    private int code;
    private int errorCode;
    private String errorMessage;
    /** Whether the result's item may be used; subclasses parcel it with the other state. */
    protected boolean available;
    /** A free payload of the call (a String, an Integer or a model); callers cast it. */
    private Object data;
    private String tid;

    public MessageBase() {
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public boolean isState() {
        return uploading;
    }

    public void setState(boolean state) {
        this.uploading = state;
    }

    public boolean isSuccess() {
        return uploading;
    }

    @Override
    public boolean isRxError() {
        return !uploading;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /** The error text; the message when no separate error text was set. */
    public String getErrorMessage() {
        return errorMessage != null ? errorMessage : message;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Reads the common fields of a JSON response: "state", "code", and "message" (or "error" when
     * the state is false). Text that is not JSON becomes the message.
     */
    public void setResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            uploading = json.optBoolean("state");
            code = json.optInt("code", code);
            String text = json.optString("message", null);
            if (!uploading) {
                errorCode = code;
                text = json.optString("error", text);
                errorMessage = text;
            }
            message = text;
        } catch (JSONException | NullPointerException e) {
            message = response;
        }
    }
}
