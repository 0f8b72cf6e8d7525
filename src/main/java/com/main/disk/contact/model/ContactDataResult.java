/*
 * Result carrying only the state, error code and message given to the base class, since parseData
 * reads no JSON.
 */
package com.main.disk.contact.model;

import org.json.JSONObject;

public class ContactDataResult extends ContactBaseModel {


    public ContactDataResult() {

    }

    public ContactDataResult(boolean state, int err_code, String message) {
        super(state, err_code, message);
    }

    @Override
    protected void parseData(JSONObject json) {

    }
}
