/*
 * Result holder whose text and DeviceContact detail are filled by callers through setters.
 * parseData reads nothing, so parsing leaves both fields null.
 */
package com.main.disk.contact.model;

import com.main.disk.contact.device.DeviceContact;

import org.json.JSONObject;

public class ContactResultModel extends ContactBaseModel {
    private String text;
    DeviceContact detail;

    public ContactResultModel() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public DeviceContact getDetail() {
        return detail;
    }

    public void setDetail(DeviceContact detail) {
        this.detail = detail;
    }

    @Override
    protected void parseData(JSONObject json) {

    }
}
