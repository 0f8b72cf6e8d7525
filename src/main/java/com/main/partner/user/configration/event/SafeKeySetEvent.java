package com.main.partner.user.configration.event;

/**
 * Outcome of a safe-key check: whether it passed, the server's state code and message, and the
 * token (data) that the next step goes on with.
 */
public class SafeKeySetEvent {
    public boolean success;
    public int state;
    public String message;
    public String data;
}
