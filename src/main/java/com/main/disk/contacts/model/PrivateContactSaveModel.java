package com.main.disk.contacts.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

public class PrivateContactSaveModel extends BaseRxModel {
    public PrivateContactSaveModel() {
    }

    public PrivateContactSaveModel(boolean isSuccess, int state, String message) {
        super(isSuccess, state, message);
    }

    /**
     * Callers read only the base status fields of a save response.
     */
    @Override
    public void parseData(JSONObject json) {

    }

}
