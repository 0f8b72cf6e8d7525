/*
 * Base for contact entries that carry an integer type and a free-text label on top of the
 * DeviceRecord fields.
 */
package com.main.disk.contact.device;

public abstract class DeviceLabeledEntry extends DeviceRecord {

    /**
     * 类型
     */
    private int type;

    /**
     * 标签
     */
    private String label;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }


}
