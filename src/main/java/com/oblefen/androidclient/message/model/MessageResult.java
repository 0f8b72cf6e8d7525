package com.oblefen.androidclient.message.model;

/**
 * Outcome of a request: whether it succeeded and, when it did not, the server's error code and
 * message.
 */
public class MessageResult {

    protected boolean state;
    protected int errorCode;
    protected String errorMessage;
    /** What the request returned with the outcome, e.g. the loaded item. */
    protected Object data;

    public MessageResult() {
    }

    public MessageResult(boolean state, int errorCode, String errorMessage) {
        this.state = state;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public boolean isState() {
        return state;
    }

    public boolean isSuccess() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setMessage(String message) {
        this.errorMessage = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
