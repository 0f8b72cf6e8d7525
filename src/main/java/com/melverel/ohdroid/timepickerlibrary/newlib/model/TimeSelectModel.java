package com.melverel.ohdroid.timepickerlibrary.newlib.model;

/**
 * One choice of a picker list: the property it sets, the key sent for it and the text shown.
 */
public class TimeSelectModel {

    private final String property;
    private final String key;
    private final String content;

    public TimeSelectModel(String property, String key, String content) {
        this.property = property;
        this.key = key;
        this.content = content;
    }

    public String getProperty() {
        return property;
    }

    public String getKey() {
        return key;
    }

    public String getContent() {
        return content;
    }

    /** The text shown in the picker, which is the content. */
    public String getText() {
        return content;
    }
}
