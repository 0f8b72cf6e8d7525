package com.main.world.legend.model;

import com.main.world.legend.view.ListItem;

/**
 * One cell of the basic-information grid on a user's page: the value (title) under its label
 * (hintResId; hint is the label as text).
 */
public class DetailItem extends ListItem {
    public String title;
    public String hint;
    public int hintResId;

    public DetailItem(int hintResId, String hint, String title) {
        this.hintResId = hintResId;
        this.hint = hint;
        this.title = title;
    }
}
