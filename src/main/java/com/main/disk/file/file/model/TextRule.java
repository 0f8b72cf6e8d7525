/*
 * Rule model holding a single text value with a getter and setter.
 */
package com.main.disk.file.file.model;

public class TextRule extends BaseFileModel {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
