/*
 * Response model for saving settings. parseData reads nothing, so no body fields are kept.
 */
package com.main.disk.contacts.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

public class ContactsSetSettingModel extends BaseRxModel{
    @Override
    public void parseData(JSONObject resJson) {
    }
}
