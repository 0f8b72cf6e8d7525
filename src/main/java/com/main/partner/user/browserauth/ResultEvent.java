package com.main.partner.user.browserauth;

import de.greenrobot.event.EventBus;

/**
 * Result of the signed login sent for a browser ({@link TokenLoginRequest}).
 */
public class ResultEvent {
    private final AuthResponse result;

    public ResultEvent(AuthResponse result) {
        this.result = result;
    }

    public AuthResponse getResult() {
        return result;
    }

    public static void post(AuthResponse result) {
        EventBus.getDefault().post(new ResultEvent(result));
    }
}
