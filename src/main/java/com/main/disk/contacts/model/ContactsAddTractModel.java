/*
 * Response model whose parseData reads nothing, so no body fields are extracted.
 */
package com.main.disk.contacts.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

public class ContactsAddTractModel extends BaseRxModel {

    @Override
    public void parseData(JSONObject resJson) {

    }
}
