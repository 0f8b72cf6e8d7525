package com.oblefen.androidclient.notepad.event;

import com.main.life.note.model.NoteCategoryModel;

/**
 * A note category was saved: code 9 when it was added, 21 when it was renamed.
 */
public class NoteCategoryResultEvent {

    public final int code;
    public final NoteCategoryModel category;

    public NoteCategoryResultEvent(int code, NoteCategoryModel category) {
        this.code = code;
        this.category = category;
    }
}
