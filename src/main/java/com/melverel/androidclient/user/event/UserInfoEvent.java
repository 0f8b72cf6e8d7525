package com.melverel.androidclient.user.event;

/**
 * A user's profile could not be loaded: carries the server's message (sent as message 6 on the
 * handler of a {@link com.melverel.androidclient.user.request.ReportModel}).
 */
public class UserInfoEvent {

    private final String userId;
    private final String message;

    public UserInfoEvent(String userId, String message) {
        this.userId = userId;
        this.message = message;
    }

    public String getUserId() {
        return userId;
    }

    public String getMessage() {
        return message;
    }
}
