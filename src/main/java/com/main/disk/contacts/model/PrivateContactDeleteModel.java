/*
 * Model for a private-contact delete response. parseData reads nothing, so the body adds no fields
 * beyond those held by BaseRxModel.
 */
package com.main.disk.contacts.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

public class PrivateContactDeleteModel extends BaseRxModel {
    public PrivateContactDeleteModel() {
    }

    public PrivateContactDeleteModel(boolean isSuccess, int state, String message) {
        super(isSuccess, state, message);
    }

    @Override
    public void parseData(JSONObject json) {

    }

}
