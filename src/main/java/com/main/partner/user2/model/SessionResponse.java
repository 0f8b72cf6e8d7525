package com.main.partner.user2.model;

import com.main.partner.user.model.NoErrorResult;

/**
 * The server's answer to ending the current session.
 */
public class SessionResponse {

    private final boolean success;
    private final int code;
    private final String message;

    public SessionResponse(NoErrorResult result) {
        this.success = result.isState();
        this.code = result.getCode();
        this.message = result.getMessage();
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
