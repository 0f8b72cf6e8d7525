package com.main.world.legend.model;

/**
 * Whether the user may reply now: the answer of the reply check (or of the captcha dialog it
 * led to), with its error code and message.
 */
public class ReplyResult {
    public final boolean state;
    public final int code;
    public final String message;

    public ReplyResult(boolean state, int code, String message) {
        this.state = state;
        this.code = code;
        this.message = message;
    }
}
