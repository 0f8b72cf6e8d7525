package com.main.world.circle.model;

import java.io.Serializable;

/**
 * Outcome of a server operation: the "state" flag, and on failure the error text and code.
 */
public class OperationResult implements Serializable {

    private boolean state;
    private String error;
    private int code;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /** The error text, shown to the user when the operation failed. */
    public String getMessage() {
        return error;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
