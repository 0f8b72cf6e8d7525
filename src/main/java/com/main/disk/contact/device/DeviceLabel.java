/*
 * Labeled contact entry holding one string value, with the type passed to the constructor. As a
 * ContactIdentity it reports the type as item id, the value as item name, and the inherited label
 * in the item time slot.
 */
package com.main.disk.contact.device;

import com.main.disk.contact.model.ContactIdentity;

public class DeviceLabel extends DeviceLabeledEntry implements ContactIdentity {
    private String value;

    public DeviceLabel(int type) {
        setType(type);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "DeviceLabel{" +
                "value='" + value + "'" +
                '}';
    }

    @Override
    public int getItemId() {
        return getType();
    }

    @Override
    public String getItemName() {
        return getValue();
    }

    @Override
    public String getItemTime() {
        return getLabel();
    }
}
