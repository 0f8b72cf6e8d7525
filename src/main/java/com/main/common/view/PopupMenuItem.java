package com.main.common.view;

/**
 * An entry of a popup menu: id, icon and label; entries are equal when their ids are.
 */
public class PopupMenuItem {

    private final int id;
    private int iconRes;
    private String label;

    public PopupMenuItem(int id) {
        this.id = id;
    }

    public PopupMenuItem(int id, int iconRes, String label) {
        this.id = id;
        this.iconRes = iconRes;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PopupMenuItem && ((PopupMenuItem) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
