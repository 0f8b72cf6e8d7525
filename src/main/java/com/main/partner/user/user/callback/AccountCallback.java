package com.main.partner.user.user.callback;

/**
 * The answer of an account check: the server's state, message and data, or a message alone when
 * no answer came.
 */
public interface AccountCallback {
    void onResult(boolean status, String message, String data);

    void onMessage(String message);
}
