/*
 * Holds a contact's free-text note. As a ContactIdentity it has the fixed item id 9, shows the
 * note text as item name, and puts the label from ContactConverter.getNoteLabel in the item time
 * slot. DeviceSearchableContact matches keywords against the note text.
 */
package com.main.disk.contact.device;

import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.model.ContactIdentity;

/**
 * 用户自定义的备注
 */
public class DeviceNote extends DeviceRecord implements ContactIdentity {
    private String note;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public String toString() {
        return "DeviceNote{" +
                "content='" + note + "'" +
                '}';
    }

    @Override
    public String getItemName() {
        return getNote();
    }

    @Override
    public String getItemTime() {
        return ContactConverter.getNoteLabel(this);
    }

    @Override
    public int getItemId() {
        return 9;
    }

}
