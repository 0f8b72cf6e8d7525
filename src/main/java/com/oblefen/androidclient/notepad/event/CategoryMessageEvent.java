package com.oblefen.androidclient.notepad.event;

/**
 * A message about a note category to show the user: code 7 when a rename failed, 20 when an add
 * failed or could not be sent.
 */
public class CategoryMessageEvent {

    public final int code;
    public final String message;

    public CategoryMessageEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
