/*
 * Instant messaging entry of a contact: a protocol code, an optional custom protocol name and the
 * account value, plus the inherited type and label.
 */
package com.main.disk.contact.device;

import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.model.ContactIdentity;

public class DeviceIm extends DeviceLabeledEntry implements ContactIdentity {

    private int protocol; // 协议，参考 Im.PROTOCOL_*
    private String customProtocol;  // 自定义协议值
    private String value; // 内容值

    /**
     * buildImValues writes this only when the value is non-empty, and writes customProtocol only
     * when this equals Im.PROTOCOL_CUSTOM.
     */
    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public String getCustomProtocol() {
        return customProtocol;
    }

    public void setCustomProtocol(String customProtocol) {
        this.customProtocol = customProtocol;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "DeviceIm{" +
                "protocol=" + protocol +
                ", customProtocol='" + customProtocol + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    /**
     * Same as getLabel; DeviceContact.setIms drops entries where this or the value is empty,
     * although buildImValues never writes the label.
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
        return ContactConverter.getImLabel(this);
    }

    @Override
    public int getItemId() {
        return 7;
    }
}
