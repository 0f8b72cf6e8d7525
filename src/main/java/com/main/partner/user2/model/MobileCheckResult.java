package com.main.partner.user2.model;

import com.main.partner.user.model.UserIdResult;

/**
 * The answer to "is an account registered under this mobile": the request went through, and an
 * account id came back for the number.
 */
public class MobileCheckResult {

    private final boolean success;
    private final boolean registered;
    private final String message;

    public MobileCheckResult(UserIdResult result) {
        this.success = result.isState();
        this.registered = result.hasUserId();
        this.message = result.getMessage();
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isRegistered() {
        return registered;
    }

    public String getMessage() {
        return message;
    }
}
