package com.oblefen.androidclient.notepad.event;

/**
 * Result of moving a note category in the order: code 1 on success, 0 on failure, with the
 * server's message.
 */
public class CategoryMoveResultEvent {

    private final int code;
    private final String message;

    public CategoryMoveResultEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
