package com.oblefen.androidclient.circle.model;

import java.io.Serializable;

/**
 * Result of following (joining) or leaving a circle: success, the server's message and the
 * join status code (3: joined).
 */
public class FollowResult implements Serializable {

    private boolean success;
    private String message;
    private int status;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The join status code, the same as {@link #getStatus()}. */
    public int getCode() {
        return status;
    }
}
