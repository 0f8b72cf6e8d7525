package com.oblefen.androidclient.notepad.event;

/**
 * Result of deleting a note category: code 1 on success, 0 on failure, with the server's message.
 */
public class CategoryEditResultEvent {

    private final int code;
    private final String message;

    public CategoryEditResultEvent(int code, String message) {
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
