/*
 * Response model with no payload. parseData reads nothing, so only the inherited status fields
 * carry information.
 */
package com.main.disk.contact.model;

import org.json.JSONObject;

public class EmptyContactListModel extends ContactBaseModel {
    public EmptyContactListModel() {

    }

    @Override
    protected void parseData(JSONObject json) {

    }
}
