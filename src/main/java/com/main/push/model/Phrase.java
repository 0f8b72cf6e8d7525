package com.main.push.model;

/**
 * A phrase used lately: its id and text.
 */
public class Phrase {

    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
