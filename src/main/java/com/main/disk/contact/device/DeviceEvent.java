/*
 * Dated entry of a contact, holding its value text plus the inherited type and label, shown
 * through the ContactIdentity item methods.
 */
package com.main.disk.contact.device;

import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.model.ContactIdentity;

public class DeviceEvent extends DeviceLabeledEntry implements ContactIdentity {


    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * True only for type 3; DeviceContact.findBirthday picks its result with this check.
     */
    public boolean isAnniversary() {
        return getType() == 3;
    }

    @Override
    public String toString() {
        return "DeviceEvent{" +
                "value='" + value + '\'' +
                '}';
    }

    @Override
    public String getItemName() {
        return getValue();
    }

    @Override
    public String getItemTime() {
        return ContactConverter.getDateLabel(this);
    }

    /**
     * Fixed at 8 for every event.
     */
    @Override
    public int getItemId() {
        return 8;
    }

}
