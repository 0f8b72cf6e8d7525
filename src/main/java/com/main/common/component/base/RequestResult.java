package com.main.common.component.base;

/**
 * Outcome of a synchronous request: the response code and text, and whether it succeeded.
 */
public class RequestResult {

    private final int code;
    private final String message;
    private final boolean success;

    public RequestResult(int code, String message, boolean success) {
        this.code = code;
        this.message = message;
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    /** The response text (on failure, the error text). */
    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
