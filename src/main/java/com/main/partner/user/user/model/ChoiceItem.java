/*
 * Serializable holder for one selectable option: its display text, a key, whether it is selected,
 * and its position index. The setters do no checks, and a new item has null text and key, no
 * selection and index 0.
 */
package com.main.partner.user.user.model;

import java.io.Serializable;

public class ChoiceItem implements Serializable {
    private String text;
    private String key;
    private boolean selected;
    private int index;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public int getIndex() {
        return index;
    }
}
