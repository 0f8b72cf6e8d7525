/*
 * Holds one popup menu entry: an action id, an icon resource, a label, a count and a checked flag.
 * Only the label has a setter, so the id, icon and count are fixed once the entry is built.
 */
package com.main.world.circle.adapter;

/**
 * 弹出的对话框条目
 *
 */
public final class PopupMenuItem {
    private int id;
    private int iconRes;
    private String label;
    private int count;
    private boolean checked;

    public PopupMenuItem(int id, int iconRes, String label, int count) {
        this.id = id;
        this.iconRes = iconRes;
        this.label = label;
        this.count = count;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final int getId() {
        return this.id;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getCount() {
        return this.count;
    }


    public final boolean isChecked() {
        return this.checked;
    }

    /**
     * Shorthand that sets count to 0, so the popup hides the count label for this entry.
     */
    public PopupMenuItem(int id, int icon, String label) {
        this(id, icon, label, 0);
    }


    /**
     * Builds an entry with id, icon and count 0 and a null label.
     */
    public PopupMenuItem() {
        this(0, 0, null, 0);
    }


}
