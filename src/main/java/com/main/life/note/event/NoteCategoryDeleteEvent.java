package com.main.life.note.event;

/**
 * Tells the lists that a note category was deleted; text holds the category's id.
 */
public class NoteCategoryDeleteEvent {

    private final String text;

    public NoteCategoryDeleteEvent(String categoryId) {
        this.text = categoryId;
    }

    public String getText() {
        return text;
    }
}
