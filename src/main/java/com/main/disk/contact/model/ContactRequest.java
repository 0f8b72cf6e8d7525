/*
 * Always passes state false and code -1 to ContactBaseModel, with the given message; it parses
 * nothing.
 */
package com.main.disk.contact.model;

import org.json.JSONObject;

public class ContactRequest extends ContactBaseModel {

    public ContactRequest(String msg) {
        super(false, -1, msg);
    }

    @Override
    protected void parseData(JSONObject json) {

    }
}
