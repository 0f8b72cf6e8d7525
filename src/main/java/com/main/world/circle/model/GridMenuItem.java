package com.main.world.circle.model;

/**
 * One entry of a grid menu: its action type, icon and title resources.
 */
public class GridMenuItem {

    private final int type;
    private final int iconRes;
    private final int title;

    public GridMenuItem(int type, int iconRes, int title) {
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitle() {
        return title;
    }
}
