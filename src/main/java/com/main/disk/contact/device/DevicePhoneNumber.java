/*
 * Phone number entry with its own label field, read through getLabel2. That field is separate from
 * the label inherited from DeviceLabeledEntry. As a ContactIdentity it has item id 1 and shows the
 * number as item name.
 */
package com.main.disk.contact.device;

import android.text.TextUtils;

import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.model.ContactIdentity;

/**
 * 电话号码
 */
public class DevicePhoneNumber extends DeviceLabeledEntry implements ContactIdentity {

    private String number;
    private String label;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLabel2() {
        return label;
    }

    public void setLabel2(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return "DevicePhoneNumber{" +
                "value='" + number + "'" +
                '}';
    }

    /**
     * Returns the inherited label, not the getLabel2 field.
     */
    public String getRawValue() {
        return getLabel();
    }

    @Override
    public String getItemName() {
        return getNumber();
    }

    @Override
    public String getItemTime() {
        // With an empty own label, only the converter's label is shown. Otherwise both are joined
        // by a space, so converter text X and label Y give "X Y".
        if (TextUtils.isEmpty(label)) {
            return ContactConverter.getPhoneLabel(this);
        }
        return ContactConverter.getPhoneLabel(this) + " " + label;
    }

    @Override
    public int getItemId() {
        return 1;
    }
}
