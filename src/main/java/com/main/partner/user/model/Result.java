/*
 * success() gives a result with code 0; failure(code) stores the given code with success false.
 * getMessage always returns null, whatever the outcome.
 */
package com.main.partner.user.model;

public class Result implements HasCode {
    private boolean success;
    private int code;

    @Override
    public int getCode() {
        return code;
    }

    public static Result success() {
        Result result = new Result();
        result.success = true;
        return result;
    }

    public static Result failure(int code) {
        Result result = new Result();
        result.success = false;
        result.code = code;
        return result;
    }

    public String getMessage() {
        return null;
    }
}
