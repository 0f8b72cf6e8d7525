package com.main.disk.contact.model;

import org.json.JSONObject;

/**
 * Base class for contact results
 */
public class ContactBaseResult extends ContactBaseModel {
    @Override
    protected void parseData(JSONObject json) {
    }
}
