/*
 * Fixed pair of an icon resource id and a label that BottomMoreAdapter shows as one cell.
 */
package com.main.world.message.adapter;

public class BottomMoreItem {
    private int picId;
    private String text;

    public BottomMoreItem(int picId, String text) {
        this.picId = picId;
        this.text = text;
    }

    public int getPicId() {
        return picId;
    }

    public String getText() {
        return text;
    }
}
