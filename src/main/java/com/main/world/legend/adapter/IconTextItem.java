/*
 * Holds a label with two drawable resources, one for the normal look and one for the selected
 * look, plus a selected flag; only the flag can change after construction.
 */
package com.main.world.legend.adapter;

import androidx.annotation.DrawableRes;

public class IconTextItem {
    @DrawableRes
    private int iconRes;
    @DrawableRes
    private int selectedIconRes;
    private String text;
    /**
     * Starts false until setSelected(true) is called.
     */
    private boolean selected;

    public IconTextItem(@DrawableRes int iconRes, @DrawableRes int selectedIconRes, String text) {
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }

    public String getText() {
        return text;
    }
}
