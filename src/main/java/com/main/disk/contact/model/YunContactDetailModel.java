/*
 * Detail of one cloud contact. parseData hands the whole data object to
 * ContactConverter.parseContact and keeps the DeviceContact it returns.
 */
package com.main.disk.contact.model;

import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.device.DeviceContact;

import org.json.JSONObject;

/**
 * 联系人详情模型类
 */
public class YunContactDetailModel extends ContactBaseModel {
    /**
     * Null until parseData runs, and afterwards whatever the converter returned.
     */
    private DeviceContact contact;

    public YunContactDetailModel() {
    }

    public YunContactDetailModel(boolean state, int code, String msg) {
        super(state, code, msg);
    }

    @Override
    protected void parseData(JSONObject json) {
        contact = ContactConverter.parseContact(json);
    }


    public DeviceContact getContact() {
        return contact;
    }

    @Override
    public String toString() {
        return "YunContactDetailModel{" +
                "contact=" + contact +
                '}';
    }
}
