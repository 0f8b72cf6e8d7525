/*
 * Email entry of a contact: one address value plus the inherited type and label, shown through the
 * ContactIdentity item methods.
 */
package com.main.disk.contact.device;

import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.model.ContactIdentity;

public class DeviceEmail extends DeviceLabeledEntry implements ContactIdentity {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "DeviceEmail{" +
                "value='" + value + '\'' +
                '}';
    }

    /**
     * Same as getLabel; DeviceContact.setEmails drops emails where this or the value is empty.
     */
    public String getDisplayLabel() {
        return getLabel();
    }

    @Override
    public String getItemName() {
        return getValue();
    }

    @Override
    public String getItemTime() {
        return ContactConverter.getEmailLabel(this);
    }

    /**
     * Fixed at 2 for every email.
     */
    @Override
    public int getItemId() {
        return 2;
    }
}
