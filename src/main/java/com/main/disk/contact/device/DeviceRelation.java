/*
 * Relation entry holding one string value, together with the type and label inherited from
 * DeviceLabeledEntry.
 */
package com.main.disk.contact.device;

public class DeviceRelation extends DeviceLabeledEntry {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "DeviceRelation{" +
                "value='" + value + "'" +
                '}';
    }
}
