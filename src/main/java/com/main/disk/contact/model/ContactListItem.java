/*
 * One row of the contact detail list built by ContactDisplayList; subType picks the row kind and
 * type picks the field kind.
 */
package com.main.disk.contact.model;

public class ContactListItem {
    private int subType = 0;
    private int type = 0;
    private boolean checked;
    private String text;
    private Object data;

    public boolean isSelectable() {
        // True for names, labeled text, secondary text, events, notes and photos (types 1, 5, 6,
        // 9, 10 and 11), the same types that ContactDisplayList pre-checks only once per section
        // or list.
        return type == 1 ||
                type == 5 ||
                type == 6 ||
                type == 9 ||
                type == 10 ||
                type == 11
        ;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean selected) {
        this.checked = selected;
    }
}
