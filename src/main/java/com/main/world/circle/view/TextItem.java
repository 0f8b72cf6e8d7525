/*
 * Mutable holder of a text label and its checked flag, both public.
 */
package com.main.world.circle.view;

public class TextItem {
    public String text;
    public boolean checked;

    public TextItem(String text) {
        this.text = text;
    }

    public TextItem() {
    }
}
