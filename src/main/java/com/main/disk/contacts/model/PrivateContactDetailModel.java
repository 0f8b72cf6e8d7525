/*
 * Holds a single DeviceContact for a private-contact detail response, built from the JSON by
 * ContactConverter.parseContact or set directly through setContact.
 */
package com.main.disk.contacts.model;

import com.main.common.component.base.BaseRxModel;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.codec.ContactConverter;

import org.json.JSONObject;

public class PrivateContactDetailModel extends BaseRxModel {
    private DeviceContact contact;

    public void setContact(DeviceContact contact) {
        this.contact = contact;
    }

    public DeviceContact getContact() {
        return contact;
    }

    public PrivateContactDetailModel() {
    }

    public PrivateContactDetailModel(boolean isSuccess, int state, String message) {
        super(isSuccess, state, message);
    }

    @Override
    public void parseData(JSONObject json) {
        // Each parse replaces any contact set earlier with whatever parseContact returns for this
        // JSON.
        contact = ContactConverter.parseContact(json,false);
    }

}
