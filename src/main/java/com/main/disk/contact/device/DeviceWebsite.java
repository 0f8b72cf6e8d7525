/*
 * Website entry holding one string value. As a ContactIdentity it has item id 6, shows the value
 * as item name, and puts the label from ContactConverter.getWebsiteLabel in the item time slot.
 */
package com.main.disk.contact.device;

import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.model.ContactIdentity;

public class DeviceWebsite extends DeviceLabeledEntry implements ContactIdentity {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "DeviceWebsite{" +
                "value='" + value + "'" +
                '}';
    }

    /**
     * Returns the label inherited from DeviceLabeledEntry, not the value.
     */
    public String getRawValue() {
        return getLabel();
    }

    @Override
    public String getItemName() {
        return getValue();
    }

    @Override
    public String getItemTime() {
        return ContactConverter.getWebsiteLabel(this);
    }

    @Override
    public int getItemId() {
        return 6;
    }
}
