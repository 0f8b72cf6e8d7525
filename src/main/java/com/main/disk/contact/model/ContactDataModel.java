/*
 * A ContactBaseModel subclass that is also Serializable; parseData reads nothing, so only the
 * constructor's state, code and message carry information.
 */
package com.main.disk.contact.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ContactDataModel extends ContactBaseModel implements Serializable {
    public ContactDataModel() {
    }

    public ContactDataModel(boolean state, int code, String msg) {
        super(state, code, msg);
    }

    @Override
    protected void parseData(JSONObject json) {
    }
}
